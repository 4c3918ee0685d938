/*
 * Debug logger for the launch framework: a message is written only while sDebug is set, and only
 * in the main process.
 */
package com.bytedance.article.common.launchstarter;

import android.util.Log;

import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.ToolUtils;

public class LaunchLog {
    private static boolean sDebug;

    public static void i(String msg) {
        if (!sDebug) return;

        if (ToolUtils.isMainProcess(AbsApplication.getInst())) {
            Log.i("lz", msg);
        }
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
