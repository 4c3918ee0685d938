// Stand-in for the crash SDK: records the app and its parameters and installs an uncaught
// exception handler that logs a report built from them, tells the crash callbacks registered for
// Java crashes, then hands on to the previous handler.
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Npth {
    private static Application sApplication;
    private static ICommonParams sParams;
    private static boolean sInited;
    private static String sProcessName;
    private static final List<Object[]> sCallbacks = new CopyOnWriteArrayList<>();

    public static void setCurProcessName(String processName) {
        sProcessName = processName;
    }

    /** The callback hears of crashes of the given type (ALL: every type). */
    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        sCallbacks.add(new Object[]{callback, type});
    }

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
            Log.e("Npth", "crash in " + sProcessName + " " + (sParams == null ? "" : sParams.getCommonParams()), error);
            for (Object[] entry : sCallbacks) {
                if (entry[1] == CrashType.ALL || entry[1] == CrashType.JAVA) {
                    ((ICrashCallback) entry[0]).onCrash(CrashType.JAVA, String.valueOf(error), thread);
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static boolean isInit() {
        return sInited;
    }
}
