/*
 * Sends one-off cold-start telemetry events to a reporting endpoint as GET query parameters. These
 * cover the privacy dialog shown and answered, the permission request shown and finished, the
 * first feed fetch and load results, device-id timing and launch-to-feed timing. init must run
 * first: it stores the Application, the attach time that every launch_to_* delta subtracts, and
 * the new-install flag that gates the feed events. Each public reporter builds a JSONObject of
 * millisecond deltas and passes it to reportEvent, which copies it, queues a task on the Tea
 * thread, adds vid there and calls reportSync to build the URL and send it. Timestamps and
 * once-only flags are static and shared by all calls; the feed fetch and load flags are also kept
 * in shared preferences.
 */
package com.bytedance.article.feed.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.network.SSNetworkClient;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttstat.StartupMonitor;
import com.ss.android.common.applog.TeaThread;
import com.ss.android.common.yuzhuang.IYZSupport;
import com.ss.android.db.SharePrefHelper;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.utils.Cdid;
import com.ss.android.usergrowth.SemUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeReportUtil {
    private static final String STATUS_OK = "success";
    private static final String KEY_MESSAGE = "message";
    private static final String TAG = "RealTimeReportUtil";
    private static final String SP_OPENUDID = "snssdk_openudid";
    public static final String KEY_CLIENTUDID = "clientudid";
    private static final String REPORT_FEED_FETCH_RESULT = "REAL_TIME_REPORT_FEED_FETCH_RESULT";
    private static final String REPORT_LOAD_RESULT = "REAL_TIME_REPORT_LOAD_RESULT";
    /**
     * Set only by init; it is the Context for reportDidGenTime and coldStartLaunchToFeedShowTiming
     * and for the feed counter preferences, so those need init to have run.
     */
    public static Application application;
    private static boolean isNewInstall;
    private static boolean isInit;
    private static boolean isReport;
    private static boolean isResultReport;
    private static long appLaunchTime;
    private static long privacyLaunchTime;
    private static long permissionLaunchTime;
    private static long permissionEndTime;
    /**
     * -1 means the count has not been read from preferences yet; getCurFeedFetchIndex replaces it
     * with the stored value, default 0.
     */
    private static int times = -1;
    private static String FEED_LOAD_TIMES = "FEED_LOAD_TIMES_FOR_NEW_USER";
    /**
     * Set when the privacy dialog shows and cleared by reportDidGenTime, so did_performance is
     * sent at most once per dialog show.
     */
    private static boolean hasShowPrivacyDialog = false;

    private static SSNetworkClient networkClient;

    /**
     * appLaunchTime comes from the startup monitor's attach time, so every launch_to_* value
     * measures from attachBaseContext rather than from this call.
     */
    public static void init(Application app) {
        application = app;
        appLaunchTime = StartupMonitor.sAttachBaseContextTime;
        isNewInstall = ServiceManager.getService(IAccountService.class).isFirstInstall();
    }

    /**
     * True only for new installs whose count is below 30; while times is still -1 it is also true,
     * e.g. -1 < 30.
     */
    public static boolean isNeedAddTimes() {
        return times < 30 && isNewInstall;
    }

    public static int getCurFeedFetchIndex() {
        if (times == -1) {
            times = SharePrefHelper.getInstance(application).getPref(FEED_LOAD_TIMES, 0);
        }
        return times;
    }

    /**
     * Writes the in-memory count back to preferences; this relies on getCurFeedFetchIndex having
     * loaded it, because from -1 the write would store 0.
     */
    public static void increaseFeedFetchIndex() {
        times++;
        SharePrefHelper.getInstance(application).setPref(FEED_LOAD_TIMES, times);
    }

    public static boolean getHasPrivacyShow() {
        return hasShowPrivacyDialog;
    }

    /**
     * privacyLaunchTime stored here is the base for every later *_show_to_* delta; e.g. attach at
     * 1000 ms and show at 3500 ms sends 2500.
     */
    public static void setPrivacyStarShow(Context context) {
        hasShowPrivacyDialog = true;
        privacyLaunchTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("launch_to_private_show", privacyLaunchTime - appLaunchTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent("coldstart_private_show", jsonObject, context);
    }

    /**
     * If the dialog was never shown, privacyLaunchTime is still 0, so private_show_to_done equals
     * the current epoch time.
     */
    public static void setPrivacyClickOk(Context context) {
        JSONObject jsonObject = new JSONObject();
        long now = System.currentTimeMillis();
        try {
            jsonObject.put("choice", "agree");
            jsonObject.put("launch_to_private_done", now - appLaunchTime);
            jsonObject.put("private_show_to_done", now - privacyLaunchTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent("coldstart_private_done", jsonObject, context);
    }

    /**
     * Same payload as the agree case except choice, and both go out under coldstart_private_done.
     */
    public static void setPrivacyClickQuit(Context context) {
        JSONObject jsonObject = new JSONObject();
        long now = System.currentTimeMillis();
        try {
            jsonObject.put("choice", "disagree");
            jsonObject.put("launch_to_private_done", now - appLaunchTime);
            jsonObject.put("private_show_to_done", now - privacyLaunchTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent("coldstart_private_done", jsonObject, context);
    }

    public static void setPrivacyClickOnUserAgree(Context context) {
        JSONObject jsonObject = new JSONObject();
        long now = System.currentTimeMillis();
        try {
            jsonObject.put("launch_to_click_user_agree", now - appLaunchTime);
            jsonObject.put("privacy_show_to_private_user_agree", now - privacyLaunchTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent("coldstart_click_user_agree", jsonObject, context);
    }

    public static void setPrivacyClickOnPrivacyAgree(Context context) {
        JSONObject jsonObject = new JSONObject();
        long now = System.currentTimeMillis();
        try {
            jsonObject.put("launch_to_click_privacy_agree", now - appLaunchTime);
            jsonObject.put("privacy_show_to_private_privacy_agree", now - privacyLaunchTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent("coldstart_click_privacy_agree", jsonObject, context);
    }

    /**
     * Sent at most once, only for new installs; the persisted flag keeps later process starts from
     * sending it again.
     */
    public static void onFeedFetchResult(Context context, JSONObject data) {
        if (!isNewInstall) {
            return;
        }
        // Both persisted flags load here on the first call, so onFeedLoadResult, which does not
        // load them, only respects the stored load flag after this method has run in the process.
        if (!isInit) {
            isInit = true;
            isReport = SharePrefHelper.getInstance(context).getPref(REPORT_FEED_FETCH_RESULT, false);
            isResultReport = SharePrefHelper.getInstance(context).getPref(REPORT_LOAD_RESULT, false);
        }
        if (isReport) {
            return;
        }
        reportEvent("feed_fetch_time_android", data, context);
        // The flag is set once the task is queued, not when the server confirms, so a failed
        // request still counts as reported.
        isReport = true;
        SharePrefHelper.getInstance(context).setPref(REPORT_FEED_FETCH_RESULT, true);
    }

    public static void onFeedLoadResult(Context context, JSONObject data) {
        if (!isNewInstall) {
            return;
        }
        if (isResultReport) {
            return;
        }
        reportEvent("feed_load_result", data, context);
        isResultReport = true;
        SharePrefHelper.getInstance(context).setPref(REPORT_LOAD_RESULT, true);
    }

    /**
     * Only fires after a privacy dialog show; the flag is cleared first so a second call does
     * nothing until the dialog shows again.
     */
    public static void reportDidGenTime(JSONObject data) {
        if (hasShowPrivacyDialog) {
            hasShowPrivacyDialog = false;
            TLog.i("tag", " reportDidGenTime " + data.toString());
            reportEvent("did_performance", data, application);
        }
    }

    public static void coldStartLaunchToFeedShowTiming(JSONObject jsonObject) {
        if (isNewInstall) {
            reportEvent("coldstart_launch_timing", jsonObject, application);
        }
    }

    /**
     * The copy is taken on the caller's thread, so later edits to params by the caller do not
     * reach the queued payload, and vid is added to the copy rather than the caller's object.
     */
    private static void reportEvent(final String event, final JSONObject params, final Context applicationContext) {
        final JSONObject copyParam = copyJson(params);
        TeaThread.getInst().ensureTeaThreadLite(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(event)) {
                    return;
                }

                // A null copy, from null input or a null key iterator, becomes an empty object so
                // the event still goes out with vid only.
                JSONObject jsonObject = copyParam == null ? new JSONObject() : copyParam;
                try {
                    jsonObject.put("vid", ServiceManager.getService(IYZSupport.class).getPrivacyStyleExp());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                reportSync(event, jsonObject, applicationContext);
            }
        });

    }

    /**
     * Copies by listing every top-level key and using the JSONObject(JSONObject, String[])
     * constructor, so nested objects and arrays are shared, not cloned; on failure the original
     * object is returned.
     */
    private static JSONObject copyJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        List<String> keys = new LinkedList<>();
        Iterator<String> keySet = json.keys();
        if (keySet == null) {
            return null;
        }
        while (keySet.hasNext()) {
            keys.add(keySet.next());
        }
        try {
            return new JSONObject(json, keys.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Skips the pair when key or value is empty; the first pair gets '?' and later ones '&', e.g.
     * "?key=a&value=b".
     */
    private static void addParams(StringBuilder url, String key, String value, boolean encode) {
        if (url == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        } else {
            if (url.toString().indexOf('?') < 0) {
                url.append("?");
            } else {
                url.append("&");
            }
            url.append(key);
            url.append("=");
            url.append(encode ? Uri.encode(value) : value);
        }
    }

    /**
     * Appends through Uri.Builder, which encodes the value; an empty key or any throwable returns
     * the input URL unchanged.
     */
    private static String addQuery(String url, String key, String value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return url;
            }
            Uri oldUri = Uri.parse(url);
            Uri.Builder builder = oldUri.buildUpon().appendQueryParameter(key, value);
            Uri newUri = builder.build();
            return newUri.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return url;
    }

    /**
     * Returns true only when the response body is JSON whose message is "success"; a null context,
     * empty body, other message or any exception gives false. reportEvent ignores the result, so
     * nothing is retried.
     */
    private static boolean reportSync(final String event, final JSONObject params, Context applicationContext) {
        final Context context = applicationContext;
        if (context == null) {
            return false;
        }

        try {
            long time = System.currentTimeMillis();
            StringBuilder app_alert = new StringBuilder("https://report.example/api/event/report/");
            // A failure while adding any parameter is only logged; the request is still sent with
            // the parameters appended so far.
            try {
                addParams(app_alert, "key", event, true);
                addParams(app_alert, "value", params.toString(), true);
                addParams(app_alert, "timestamp", String.valueOf(time), true);

                // Both device identifiers are optional: an empty value makes addParams leave the
                // parameter out.
                String timeCheck = Cdid.get(context);
                addParams(app_alert, "timeCheck", timeCheck, true);

                String clientUDIDStr = loadClientUDID(context);
                addParams(app_alert, "cud", clientUDIDStr, true);

                addParams(app_alert, "app_name", "news_article", true);

                String channel = ServiceManager.getService(AppCommonContext.class).getChannel();
                addParams(app_alert, "channel", channel, true);

                addParams(app_alert, "platform", "android", true);
                addParams(app_alert, "version_code", String.valueOf(ServiceManager.getService(AppCommonContext.class).getVersionCode()), true);

                addParams(app_alert, "os_api", String.valueOf(Build.VERSION.SDK_INT), true);
                addParams(app_alert, "device_type", Build.MODEL, true);
                addParams(app_alert, "device_brand", Build.BRAND, true);
                try {
                    String release = Build.VERSION.RELEASE;
                    // Caps the release string at 10 characters, e.g. "12.1.0-abcdefgh" becomes
                    // "12.1.0-abc".
                    if (release != null && release.length() > 10) {
                        release = release.substring(0, 10);
                    }
                    addParams(app_alert, "os_version", String.valueOf(release), true);
                } catch (Exception e) {
                }
                addParams(app_alert, "update_version_code", String.valueOf(ServiceManager.getService(AppCommonContext.class).getUpdateVersionCode()), true);
                addParams(app_alert, "manifest_version_code", String.valueOf(ServiceManager.getService(AppCommonContext.class).getManifestVersionCode()), true);

                SemUtils.updateUrl(context, app_alert);
            } catch (Exception e) {
                TLog.w(TAG, "prepare app_alert param exception: " + e);
            }

            // Added after the builder stage and outside its try, so req_id is attempted even when
            // earlier parameters failed.
            String url = addQuery(app_alert.toString(), "req_id", DeviceRegisterManager.getRequestId());

            if (TLog.debug()) {
                TLog.i(TAG, "request : " + url);
            }

            // Created lazily on the first send and reused for later requests.
            if (networkClient == null) {
                networkClient = new SSNetworkClient();
            }
            String response = networkClient.get(url, null, null);
            TLog.d(TAG, "NetworkClient.getDefault().get response:" + response);
            if (!StringUtils.isEmpty(response)) {
                final JSONObject data = new JSONObject(response);
                final String message = data.optString(KEY_MESSAGE);
                if (STATUS_OK.equals(message)) {
                    return true;
                }
            }
        } catch (final Exception e) {
            TLog.e(TAG, "NetworkClient.getDefault().get exception:" + e);
        }

        return false;
    }

    /**
     * permissionLaunchTime is the base for permission_request_to_done;
     * privacy_to_permission_request uses privacyLaunchTime, which stays 0 if no privacy dialog was
     * shown.
     */
    public static void setPermissionShow(Context context) {
        permissionLaunchTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        long now = System.currentTimeMillis();
        try {
            jsonObject.put("launch_to_permission_request", now - appLaunchTime);
            jsonObject.put("privacy_to_permission_request", now - privacyLaunchTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent("coldstart_system_permission_request", jsonObject, context);
    }

    /**
     * grantResults is read at the same index as permissions, so it must be at least as long; only
     * JSONException is caught, so an index error reaches the caller and nothing is reported.
     */
    public static void uploadPermissionShowTime(String[] permissions, int[] grantResults, Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            permissionEndTime = System.currentTimeMillis();
            jsonObject.put("launch_to_remission_finish", permissionEndTime - appLaunchTime);
            jsonObject.put("permission_request_to_done", permissionEndTime - permissionLaunchTime);
            if (permissions != null && permissions.length > 0) {
                // Only phone-state, external-storage-read and coarse-location entries are
                // recorded; each value is the raw grant result int, and a repeated permission
                // keeps the last value.
                for (int i = 0; i < permissions.length; i++) {
                    //用户手机状态权限授权情况
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        jsonObject.put("phone_allow", grantResults[i]);
                    }
                    //用户存储空间授权情况
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                        jsonObject.put("sd_allow", grantResults[i]);
                    }
                    //用户位置信息授权情况
                    if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
                        jsonObject.put("location_allow", grantResults[i]);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent("coldstart_system_permission_done", jsonObject, context);
    }

    /**
     * Reads the stored id from the snssdk_openudid preferences; a missing value or an exception
     * yields an empty string, which drops the cud parameter.
     */
    private static synchronized String loadClientUDID(Context context) {
        try {
            return context.getSharedPreferences(SP_OPENUDID, Context.MODE_PRIVATE).getString(KEY_CLIENTUDID, "");
        } catch (final Exception e) {
            TLog.w(TAG, "exception when making client_udid: " + e);
            return "";
        }
    }
}
