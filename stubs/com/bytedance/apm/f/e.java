// Stand-in for the APM SDK's debug logger (short name as called): d writes a debug line.
package com.bytedance.apm.f;

import android.util.Log;

public final class e {
    private e() {
    }

    public static void d(String message) {
        Log.d("APM", message);
    }
}
