// Stand-in for the crash SDK: records the app and its parameters and installs an uncaught
// exception handler that logs a report built from them before handing on to the previous one.
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class Npth {
    private static Application sApplication;
    private static ICommonParams sParams;
    private static boolean sInited;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static synchronized void init(Context context, ICommonParams params, boolean javaCrash,
                                         boolean ndkCrash, boolean anrCrash) {
        sParams = params;
        if (sInited || !javaCrash) {
            return;
        }
        sInited = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("Npth", "crash " + (sParams == null ? "" : sParams.getCommonParams()), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static boolean isInit() {
        return sInited;
    }
}
