/*
 * Reports the duration of a VanGogh ad process to an APM status-and-duration service, tagged with
 * the ad id, and logs the cost.
 */
package com.ss.android.ad.vangogh;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.DebugUtils;

import org.json.JSONObject;

public class VanGoghTTMonitor {

    //APM status
    private static final int MONITOR_STATUS = 1000;
    //APM service name
    private static final String MONITOR_SERVICE_NAME = "tt_vangogh_ad_status";

    /**
     * While true, the metric key becomes "cold_start_process_duration" instead of
     * "process_duration", and the log line gets a "cold start" prefix.
     */
    public static boolean sIsColdStarted = true;

    public static void monitorProcessDuration(final long duration, final long adId) {
        try {
            // Test-channel builds skip the upload but still write the debug log below.
            if (!DebugUtils.isTestChannel()) {
                JSONObject monitorDurationObj = new JSONObject();
                monitorDurationObj.putOpt(
                        (sIsColdStarted ? "cold_start_" : "")
                                + "process_duration", duration);

                JSONObject logObj = new JSONObject();
                logObj.putOpt("adId", adId);
                MonitorToutiao.monitorStatusAndDuration(MONITOR_SERVICE_NAME,
                        MONITOR_STATUS, monitorDurationObj, logObj);
            }
            TLog.d("VanGoghLog", (sIsColdStarted ? "cold start " : "") + "process cost [" + duration + "ms]");
        } catch (Exception e) {
            TLog.w("VanGoghTTMonitor", e);
        }
    }
}
