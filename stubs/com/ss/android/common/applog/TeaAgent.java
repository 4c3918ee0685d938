// Stand-in for the analytics SDK facade: starts device registration (see DeviceRegisterHelper),
// tells config listeners once the ids are known, forwards events to AppLog and counts the
// resumed activities.
package com.ss.android.common.applog;

import android.content.Context;

import com.ss.android.common.AppContext;
import com.ss.android.deviceregister.DeviceRegisterHelper;

import org.json.JSONObject;

public class TeaAgent {
    private static volatile AppLog.ConfigUpdateListenerEnhanced sConfigListener;
    private static int sResumed;

    public static void init(AppContext appContext) {
        AppLog.setAppId(appContext.getAid());
        DeviceRegisterHelper.addOnDeviceIdReady(() -> {
            AppLog.ConfigUpdateListenerEnhanced listener = sConfigListener;
            if (listener != null) {
                listener.onConfigUpdate();
            }
        });
        DeviceRegisterHelper.init(appContext.getContext());
    }

    public static void setConfigUpdateListener(AppLog.ConfigUpdateListenerEnhanced listener) {
        sConfigListener = listener;
    }

    public static String getServerDeviceId() {
        return AppLog.getServerDeviceId();
    }

    public static String getInstallId() {
        return AppLog.getInstallId();
    }

    public static String getClientUDID() {
        return DeviceRegisterHelper.getClientUDID();
    }

    public static void onEvent(Context context, String category, String tag, String label, long value,
                               long extValue, JSONObject json) {
        AppLog.onEvent(context, category, tag, label, value, extValue, json);
    }

    public static void onActivityCreate(Context context) {
    }

    public static synchronized void onResume(Context context) {
        sResumed++;
    }

    public static synchronized void onPause(Context context) {
        if (sResumed > 0) {
            sResumed--;
        }
    }

    public static synchronized boolean isForeground() {
        return sResumed > 0;
    }
}
