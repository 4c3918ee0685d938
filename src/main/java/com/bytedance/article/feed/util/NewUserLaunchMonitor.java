/*
 * Measures a new user's cold-start path and reports each stage as an AppLog v3 event, keeping the
 * stage timestamps in static fields. init stores the launch baseline, the set* methods stamp the
 * moment a stage begins, and the upload/report methods later subtract those stamps from the
 * current time, so a stage's set call is expected to run before its report; a stamp left at 0
 * turns a duration into an absolute epoch time. The three performance reports consult flags in
 * NewUserFirstActionLogLocalSettings to skip repeat sends, and the static listener routes
 * device-registration callbacks into reportDidGenTime.
 */
package com.bytedance.article.feed.util;

import android.Manifest;
import android.util.Log;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.ttstat.StartupMonitor;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.utils.Cdid;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserLaunchMonitor {
    /**
     * Baseline in milliseconds for every launch_* field; stays 0 until init runs.
     */
    private static long appLaunchTime = 0;
    private static long privacyLaunchTime = 0;
    private static long permissionLaunchTime = 0;
    private static long permissionEndTime = 0;
    private static long onMainActivityShowTime = 0;
    private static long startGenDidTime = 0;
    private static final String TAG = "NewUserLaunchMonitor";
    private static final int[] VIDS = new int[]{1225502, 1225503, 1225504, 1225505};
    /**
     * Starts at -1 and no method here assigns it, so every event's experiment field is -1.
     */
    private static int curVid = -1;


    /**
     * Takes the startup monitor's attach-base-context timestamp as the launch baseline; call
     * before any reporting method.
     */
    public static void init() {
        appLaunchTime = StartupMonitor.sAttachBaseContextTime;
    }

    public static long getAppLaunchTime() {
        return appLaunchTime;
    }

    /**
     * Its stamp is what uploadPermissionShowTime subtracts for permission_request_to_done; the
     * event reads the clock again, so its value may be slightly later.
     */
    public static void setPermissionShow() {
        permissionLaunchTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("launch_to_permission_request", System.currentTimeMillis() - appLaunchTime);
            jsonObject.put("experiment", getExperimentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("coldstart_system_permission_request", jsonObject);
    }

    /**
     * grantResults is read at the same index as permissions and must be at least as long. Example:
     * permissions READ_PHONE_STATE and ACCESS_COARSE_LOCATION with results 0 and -1 add
     * phone_allow 0 and location_allow -1; other permissions add nothing.
     */
    public static void uploadPermissionShowTime(String[] permissions, int[] grantResults) {
        JSONObject jsonObject = new JSONObject();
        try {
            permissionEndTime = System.currentTimeMillis();
            jsonObject.put("launch_to_remission_finish", permissionEndTime - appLaunchTime);
            jsonObject.put("permission_request_to_done", permissionEndTime - permissionLaunchTime);
            jsonObject.put("experiment", getExperimentId());
            // A null or empty array still sends the event with only the timing fields.
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        jsonObject.put("phone_allow", grantResults[i]);
                    }
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                        jsonObject.put("sd_allow", grantResults[i]);
                    }
                    if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
                        jsonObject.put("location_allow", grantResults[i]);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("coldstart_system_permission_done", jsonObject);
    }

    public static void setPrivacyShow() {
        privacyLaunchTime = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("launch_to_private_show", privacyLaunchTime - appLaunchTime);
            // Reports 0 when the permission step never finished, rather than a gap measured from
            // the epoch.
            jsonObject.put("permission_done_to_private_show", permissionEndTime == 0 ? 0 : privacyLaunchTime - permissionEndTime);
            jsonObject.put("experiment", getExperimentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("coldstart_private_show", jsonObject);
    }

    public static void uploadPrivacyShowTime() {
        JSONObject jsonObject = new JSONObject();
        long now = System.currentTimeMillis();
        try {
            jsonObject.put("launch_to_private_done", now - appLaunchTime);
            // Here the value spans the privacy stamp to now: shown at 5,000 and done at 8,000
            // gives 3,000.
            jsonObject.put("permission_done_to_private_show", now - privacyLaunchTime);
            jsonObject.put("experiment", getExperimentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("coldstart_private_done", jsonObject);
    }

    public static void setOnMainActivityShow() {
        onMainActivityShowTime = System.currentTimeMillis();
    }

    /**
     * Splits the launch into two legs that sum to duration. Example: launch 1,000, main shown
     * 1,800, now 2,500 gives duration 1,500, launch_to_main 800, main_to_feed 700; without
     * setOnMainActivityShow, launch_to_main is -1,000 and main_to_feed equals now.
     */
    public static void coldStartLaunchToFeedShowTiming() {
        JSONObject jsonObject = new JSONObject();
        try {
            long now = System.currentTimeMillis();
            // duration - 最终的时间
            jsonObject.put("duration", (now - appLaunchTime));
            // launch_to_main - 到达主界面时间
            jsonObject.put("launch_to_main", (onMainActivityShowTime - appLaunchTime));
            // main_to_feed - 从主界面到加载完成
            jsonObject.put("main_to_feed", (now - onMainActivityShowTime));
            jsonObject.put("experiment", getExperimentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("coldstart_launch_timing", jsonObject);
        // The same payload object is also handed to RealTimeReportUtil after the AppLog send.
        RealTimeReportUtil.coldStartLaunchToFeedShowTiming(jsonObject);
    }

    public static void appListPerformance(long token_cost, boolean success) {
        NewUserFirstActionLogLocalSettings settings = SettingsManager.obtain(NewUserFirstActionLogLocalSettings.class);

        // The flag is set before the event is built and sent, so later calls return here
        // regardless of what this send does.
        if (settings.getHasUploadAppList()) {
            return;
        }
        settings.setHasUploadAppList(true);
        JSONObject jsonObject = new JSONObject();
        try {
            long now = System.currentTimeMillis();
            // token_cost is a duration already measured by the caller, unlike
            // reportGpsPerformance, which derives it from a start time.
            jsonObject.put("duration", token_cost);
            jsonObject.put("launch_duration", (now - appLaunchTime));
            jsonObject.put("success", boolToInt(success));
            jsonObject.put("experiment", getExperimentId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("applist_performance", jsonObject);
    }

    /**
     * startTime must come from the same System.currentTimeMillis clock, since duration is now
     * minus it.
     */
    public static void reportGpsPerformance(long startTime, boolean success) {
        NewUserFirstActionLogLocalSettings settings = SettingsManager.obtain(NewUserFirstActionLogLocalSettings.class);
        if (settings.getGpsPerformance()) {
            return;
        }
        settings.setGpsPerformance(true);
        JSONObject jsonObject = new JSONObject();
        try {
            long now = System.currentTimeMillis();
            jsonObject.put("duration", (now - startTime));
            jsonObject.put("launch_duration", (now - appLaunchTime));
            jsonObject.put("success", boolToInt(success));
            jsonObject.put("experiment", getExperimentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("gps_performance", jsonObject);
    }

    public static void setStartGenDid() {
        startGenDidTime = System.currentTimeMillis();
    }

    public static void reportDidGenTime(boolean success) {
        NewUserFirstActionLogLocalSettings spf = SettingsManager.obtain(NewUserFirstActionLogLocalSettings.class);
        // Skips only when the flag is set and no privacy show has been recorded; once
        // RealTimeReportUtil reports a privacy show, every call sends the event again.
        if (spf.getDidPerformance() && !RealTimeReportUtil.getHasPrivacyShow()) {
            return;
        }

        spf.setDidPerformance(true);


        JSONObject jsonObject = new JSONObject();
        try {
            long now = System.currentTimeMillis();
            // If setStartGenDid never ran, startGenDidTime is 0 and duration equals the current
            // epoch time.
            jsonObject.put("duration", (now - startGenDidTime));
            jsonObject.put("launch_duration", (now - appLaunchTime));
            jsonObject.put("success", boolToInt(success));
            jsonObject.put("experiment", getExperimentId());
            // Attaches the server device id and the cdid for the application held by
            // RealTimeReportUtil.
            jsonObject.put("did", TeaAgent.getServerDeviceId());
            jsonObject.put("cdid", Cdid.get(RealTimeReportUtil.application));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("did_performance", jsonObject);
        RealTimeReportUtil.reportDidGenTime(jsonObject);
    }

    public static int getExperimentId() {
        return getCurExperimentVId();
    }


    private static int getCurExperimentVId() {
        return curVid;
    }


    public static int boolToInt(boolean bool) {
        return bool ? 1 : 0;
    }

    /**
     * Device-registration callbacks: a remote config update always reports, passing its first flag
     * as success; a local did load reports only when its flag is true; registration info changes
     * are only logged.
     */
    public static DeviceRegisterManager.OnDeviceConfigUpdateListener listener = new DeviceRegisterManager.OnDeviceConfigUpdateListener() {

        @Override
        public void onRemoteConfigUpdate(boolean b, boolean b1) {
            NewUserLaunchMonitor.reportDidGenTime(b);
            Log.d(TAG, "onRemoteConfigUpdate() called with: b = [" + b + "], b1 = [" + b1 + "]");

        }

        @Override
        public void onDidLoadLocally(boolean b) {
            if (b) {
                NewUserLaunchMonitor.reportDidGenTime(b);
            }
            Log.d(TAG, "onDidLoadLocally() called with: b = [" + b + "]");

        }

        @Override
        public void onDeviceRegistrationInfoChanged(String s, String s1) {
            Log.d(TAG, "onDeviceRegistrationInfoChanged() called with: s = [" + s + "], s1 = [" + s1 + "]");

        }
    };
}
