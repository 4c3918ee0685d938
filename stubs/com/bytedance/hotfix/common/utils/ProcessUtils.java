// Stand-in for the hot-fix SDK's process helper: the main process is the one named after the
// package.
package com.bytedance.hotfix.common.utils;

import android.app.Application;
import android.content.Context;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
