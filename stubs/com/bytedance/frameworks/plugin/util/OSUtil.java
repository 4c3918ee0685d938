// Stand-in for the plugin framework's OS version checks.
package com.bytedance.frameworks.plugin.util;

import android.os.Build;

public class OSUtil {
    public static boolean isAndroidPHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
