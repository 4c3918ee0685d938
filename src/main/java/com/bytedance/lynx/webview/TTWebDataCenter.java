/*
 * Gives host apps static entry points to hook into the web runtime's reporting and to read its
 * state. Each register method first gets or creates a TTWebContext for the given context and
 * installs the listener only when one comes back. The getters take no context and read straight
 * from TTWebContext.getInstance(). notifyCrash feeds the crash counter kept by CrashHandler.
 */
package com.bytedance.lynx.webview;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.lynx.webview.internal.CrashHandler;
import com.bytedance.lynx.webview.internal.DataReportListener;
import com.bytedance.lynx.webview.internal.DebugInfoListener;
import com.bytedance.lynx.webview.internal.EventListener;
import com.bytedance.lynx.webview.internal.EventStatistics;
import com.bytedance.lynx.webview.internal.LogEx;
import com.bytedance.lynx.webview.internal.LogExCallback;
import com.bytedance.lynx.webview.internal.TTWebContext;

import java.util.Map;

public class TTWebDataCenter {
    public static void registerDataReportListener(Context context, DataReportListener listener) {

        TTWebContext ttWebContext = TTWebContext.ensureCreateInstance(context);

        // A null instance means the listener is dropped without any error reaching the caller.
        if (ttWebContext != null) {
            EventStatistics.registerDataReportListener(listener);
        }
    }

    public static void registerEventListener(Context context, @NonNull EventListener listener) {
        TTWebContext ttWebContext = TTWebContext.ensureCreateInstance(context);
        if (ttWebContext != null) {
            EventStatistics.registerEventListener(listener);
        }
    }

    public static void registerDebugInfoListener(Context context, @NonNull DebugInfoListener listener) {
        TTWebContext ttWebContext = TTWebContext.ensureCreateInstance(context);
        if (ttWebContext != null) {
            // CrashHandler holds a single listener in a static field, so a later registration
            // replaces the earlier one.
            CrashHandler.registerDebugInfoListener(listener);
        }
    }

    public static void registerLogexCallback(Context context, @NonNull LogExCallback callback) {
        TTWebContext ttWebContext = TTWebContext.ensureCreateInstance(context);
        if (ttWebContext != null) {
            LogEx.setLogExCallback(callback);
        }
    }

    public static int getUseStatus() {
        TTWebContext ttWebContext = TTWebContext.getInstance();
        return ttWebContext.getUseStatus();
    }

    /**
     * Each call counts one crash; the twenty-first call inside 24 hours of the first one saves a
     * disabled status through the shared prefs.
     */
    public static void notifyCrash() {
        CrashHandler.notifyCrash();
    }

    public static String getLoadSoVersion() {
        return TTWebContext.getInstance().getLoadSoVersionCode(true);
    }

    public static String getLocalSoVersionCode() {
        return TTWebContext.getInstance().getLocalSoVersionCode(true);
    }

    public static String getLatestUrl() {
        return TTWebContext.getInstance().getLatestUrl();
    }

    public static Map<String, String> getCrashInfo() {
        return TTWebContext.getInstance().getCrashInfo();
    }

    public static int getWebViewCount() {
        return TTWebContext.getInstance().getWebViewCount();
    }
}
