// Stand-in for the crash SDK: records the app and its parameters and installs an uncaught
// exception handler that logs a report built from them, tells the crash callbacks registered for
// Java crashes, then hands on to the previous handler. SDKs register their id and version, and
// attach user data to reports (both added to the logged report).
package com.bytedance.crash;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Npth {
    private static Application sApplication;
    private static ICommonParams sParams;
    private static boolean sInited;
    private static String sProcessName;
    private static final List<Object[]> sCallbacks = new CopyOnWriteArrayList<>();
    private static final Map<Integer, String> sSdks = new ConcurrentHashMap<>();
    private static final List<Object[]> sUserData = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sTags = new ConcurrentHashMap<>();

    /** Tags added to every report. */
    public static void addTags(Map<String, String> tags) {
        sTags.putAll(tags);
    }

    public static void registerSdk(int sdkId, String version) {
        sSdks.put(sdkId, version);
    }

    /** The callback's data is added to reports of crashes of the given type (ALL: every type). */
    public static void addAttachUserData(AttachUserData callback, CrashType type) {
        sUserData.add(new Object[]{callback, type});
    }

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
            Map<String, String> attached = new HashMap<>(sTags);
            for (Object[] entry : sUserData) {
                if (entry[1] == CrashType.ALL || entry[1] == CrashType.JAVA) {
                    Map<? extends String, ? extends String> data = ((AttachUserData) entry[0]).getUserData(CrashType.JAVA);
                    if (data != null) {
                        attached.putAll(data);
                    }
                }
            }
            Log.e("Npth", "crash in " + sProcessName + " " + (sParams == null ? "" : sParams.getCommonParams())
                    + " sdks " + sSdks + " " + attached, error);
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
