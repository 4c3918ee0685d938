// Stand-in for the analytics SDK's entry (short name as called). a(context, config) starts it: the
// state listener sees the registration config and the start. No analytics or device-registration
// server exists here, so the device is never registered: the device and install ids stay null
// (as in the bdinstall stand-in) and observers hear of none. Events are kept in memory in the
// order they came (AppLog.sentEvents()); the common parameters the SDK adds to requests are the
// app id, channel, app name and version it was given.
package com.bytedance.applog;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bytedance.bdinstall.Level;
import com.bytedance.bdinstall.l;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    private static final List<h_2> observers = new CopyOnWriteArrayList<>();
    private static volatile n_2 config;
    private static volatile String userId;
    private static volatile String resumedPage;
    private static String deviceId;
    private static String installId;

    private a_2() {
    }

    public static void a(Context context, n_2 initConfig) {
        config = initConfig;
        if (initConfig.stateListener != null) {
            initConfig.stateListener.a(new l());
            initConfig.stateListener.a();
        }
    }

    public static void a(h_2 observer) {
        observers.add(observer);
    }

    public static void a(String event, JSONObject params) {
        AppLog.onEventV3(event, null);
    }

    public static void a(String category, String tag, String label, long value, long extValue, JSONObject params) {
        AppLog.onEventV3(tag, null);
    }

    public static void a(String page, int refer) {
        resumedPage = page;
    }

    public static void j() {
        resumedPage = null;
    }

    /** The page last resumed, null while none is. */
    public static String resumedPage() {
        return resumedPage;
    }

    public static String d() {
        return deviceId;
    }

    public static String e() {
        return installId;
    }

    public static String f() {
        return userId;
    }

    public static String g() {
        return deviceId;
    }

    public static void a(long uid) {
        userId = uid == 0 ? null : String.valueOf(uid);
    }

    public static String a(Context context, String url, boolean isApi, Level level) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : commonParams(level).entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    public static void a(Context context, Map<String, String> params, boolean forSign, Level level) {
        params.putAll(commonParams(level));
    }

    private static Map<String, String> commonParams(Level level) {
        Map<String, String> params = new LinkedHashMap<>();
        n_2 current = config;
        if (current == null) {
            return params;
        }
        params.put("aid", current.aid);
        params.put("device_platform", "android");
        if (deviceId != null) {
            params.put("device_id", deviceId);
            params.put("iid", installId);
        }
        if (level == Level.L1) {
            params.put("channel", current.channel);
            if (current.appName != null) {
                params.put("app_name", current.appName);
            }
            if (current.versionCode != null) {
                params.put("version_code", current.versionCode);
            }
            params.put("update_version_code", String.valueOf(current.updateVersionCode));
            params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        }
        return params;
    }
}
