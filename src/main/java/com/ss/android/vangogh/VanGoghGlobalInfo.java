/*
 * Keeps a process-wide debug flag, and setting it also sets the Logger level: verbose when true,
 * level 8 when false.
 */
package com.ss.android.vangogh;

import com.ss.android.ad.utils.Logger;

public class VanGoghGlobalInfo {
    private static boolean sIsDebugMode;

    public static void setIsDebugMode(boolean isDebugMode) {
        VanGoghGlobalInfo.sIsDebugMode = isDebugMode;
        if (sIsDebugMode) {
            Logger.setLogLevel(android.util.Log.VERBOSE);
        } else {
            // 高于所有日志级别，关闭输出
            Logger.setLogLevel(8);
        }
    }

    public static boolean isDebugMode() {
        return sIsDebugMode;
    }
}
