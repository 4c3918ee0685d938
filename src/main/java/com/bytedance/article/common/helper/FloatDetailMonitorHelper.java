/*
 * Collects wall-clock timestamps for stages of a launch into a detail page and reports the gaps
 * between them as one analytics event. Callers stamp each stage through the static setters, set
 * the float and cold-start flags, then call uploadTime once the target page is reached. All state
 * is static and shared by every caller. A completed upload clears both flags, so they must be set
 * again before the next report.
 */
package com.bytedance.article.common.helper;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.ttstat.StartupMonitor;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatDetailMonitorHelper {

    private static final String TAG = "FloatDetailMonitorHelper";

    private static boolean isToFloat = false;
    private static boolean isColdStar = false;

    private static long uriHandleBeginTime; //调服务 路由接收对象时间 开始
    private static long uriHandleEndTime;//调服务 路由接收对象时间  结束

    private static long appLaunchTime;
    private static long adsAppLaunchTime;
    private static long mainOnCreateTime;

    private static long originalActivityOnCreateTime;
    private static long floatActivityOnCreateTime;

    private static long adsAppOnPause;

    /**
     * Cold-start reports whose total time from appLaunchTime exceeds 30,000 ms are dropped.
     */
    private static final long MAX_VALID_GAP = 30 * 1000;


    public static boolean isIsToFloat() {
        return isToFloat;
    }

    public static void setIsColdStar(boolean iscoldStar) {
        FloatDetailMonitorHelper.isColdStar = iscoldStar;
    }

    public static void init() {
        // Cold-start figures subtract this startup mark from currentTimeMillis readings.
        appLaunchTime = StartupMonitor.sAttachBaseContextTime;
        adsAppLaunchTime = System.currentTimeMillis();
    }

    public static void setAdsAppOnPause() {
        adsAppOnPause = System.currentTimeMillis();
    }

    public static void setUriHandleBeginTime() {
        uriHandleBeginTime = System.currentTimeMillis();
    }


    public static void setUriHandleEndTime() {
        uriHandleEndTime = System.currentTimeMillis();
    }


    public static void setMainOnCreateTime() {
        mainOnCreateTime = System.currentTimeMillis();
    }

    public static void setFloatActivityOnCreateTime() {
        floatActivityOnCreateTime = System.currentTimeMillis();
    }

    public static void setOriginalDetailActivityOnCreateTime() {
        originalActivityOnCreateTime = System.currentTimeMillis();
    }

    public static void uploadTime() {
        uploadTime(false);
    }


    public static void uploadTime(final boolean isOriginal) {

        // Reports only when the float flag is set or the caller asks for the original-detail
        // variant, so the no-argument uploadTime() needs setIsToFloat(true) first.
        if (!isToFloat && !isOriginal) {
            return;
        }

        final JSONObject obj = new JSONObject();
        try {

            final long endTime = System.currentTimeMillis();
            if (isColdStar) {
                long totalCost = endTime - appLaunchTime;
                // This return also skips reset(), so both flags stay set; for example,
                // appLaunchTime 1,000 and endTime 32,001 give 31,001 > 30,000, and nothing is
                // sent.
                if (totalCost > MAX_VALID_GAP) {
                    return;
                }
                // Example: appLaunchTime 1,000, adsAppLaunchTime 1,500 and endTime 4,000 give
                // duration 3,000 and launch_to_ads 500.
                obj.put("duration", endTime - appLaunchTime);
                obj.put("launch_to_ads", adsAppLaunchTime - appLaunchTime);
            } else {
                obj.put("duration", endTime - adsAppLaunchTime);
            }
            // A stage timestamp that was never set is still 0, so its difference comes out as a
            // large negative or positive number rather than a real gap.
            obj.put("ads_to_handler", uriHandleBeginTime - adsAppLaunchTime);//调服务 路由接收对象时间

            if (isOriginal) {
                obj.put("ads_to_activity", originalActivityOnCreateTime - adsAppLaunchTime);
            } else {
                obj.put("ads_to_activity", floatActivityOnCreateTime - adsAppLaunchTime);
            }
            obj.put("handler_time", uriHandleEndTime - uriHandleBeginTime); // 调用服务  路由耗时

            if (isColdStar) {
                obj.put("ads_create_to_pause", adsAppOnPause - adsAppLaunchTime); //广告创建到pause 等于 广告页的存留时间
                obj.put("handler_to_main_create", mainOnCreateTime - uriHandleEndTime);

                if (isOriginal) {
                    obj.put("main_to_original_detail", originalActivityOnCreateTime - mainOnCreateTime);
                } else {
                    obj.put("main_to_float", floatActivityOnCreateTime - mainOnCreateTime);
                }

            }
            obj.put("isOriginal", isOriginal);
            obj.put("cold_start", isColdStar);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is sent even if a put threw, carrying whatever fields were added before the
        // exception.
        AppLogNewUtils.onEventV3("coldstart_float_launch_timing", obj);
        TLog.d(TAG, " coldstart_float_launch_timing =" + obj.toString());
        reset();

    }

    private static void reset() {
        isToFloat = false;
        isColdStar = false;
    }

    public static void setIsToFloat(boolean isToFloat) {
        FloatDetailMonitorHelper.isToFloat = isToFloat;
    }
}
