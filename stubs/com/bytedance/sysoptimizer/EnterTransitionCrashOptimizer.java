// Stand-in for the system-optimizer library's enter-transition fix: it works only once it has been
// given a context; nothing gives it one here, so getContext() stays null.
package com.bytedance.sysoptimizer;

import android.content.Context;

public class EnterTransitionCrashOptimizer {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }
}
