/*
 * Decides whether WX timeline sharing should use the SDK, based on an always-use flag and a daily
 * time window read from the "tt_share_timeline_use_sdk" setting. One shared instance is created on
 * first use. It also carries a video-type flag that callers set and read.
 */
package com.bytedance.services.share.impl.config;

import com.bytedance.news.common.settings.SettingsManager;

import java.util.Calendar;

import org.json.JSONObject;

public class WXTimeLineShareSwitch {
    private static WXTimeLineShareSwitch sInstance;
    /**
     * Starts true, so shouldUseSDK ignores the time window until switchToAlwaysUseSDK(false) is
     * called.
     */
    private boolean mIsTypeAlwaysUseSDK = true;
    private boolean mIsVideo = false;
    /**
     * Read once, when the shared instance is built, so settings updated later are not seen by it.
     */
    private JSONObject mTimeRegion = SettingsManager.obtain(ShareSettings.class).getTimeRegion();

    private WXTimeLineShareSwitch() {
    }

    public static WXTimeLineShareSwitch getInstance() {
        if (sInstance == null) {
            sInstance = new WXTimeLineShareSwitch();
        }
        return sInstance;
    }

    public boolean shouldUseSDK() {
        if (mIsTypeAlwaysUseSDK) {
            return true;
        }
        return timelineShareUseSDK();
    }

    public void switchToAlwaysUseSDK(boolean useSDK) {
        mIsTypeAlwaysUseSDK = useSDK;
    }

    public void setVideoType(boolean isVideo) {
        mIsVideo = isVideo;
    }

    public boolean isVideoType() {
        return mIsVideo;
    }

    private int getTimeLineShareNonSDKStartHour() {
        if (mTimeRegion == null) {
            // Returns -1 when the setting is absent, and also when this field is missing from it.
            return -1;
        }
        return mTimeRegion.optInt("tt_share_timeline_non_sdk_start_time_hour", -1);
    }

    private int getTimeLineShareNonSDKStartMinute() {
        if (mTimeRegion == null) {
            return -1;
        }
        return mTimeRegion.optInt("tt_share_timeline_non_sdk_start_time_minute", -1);
    }

    private int getTimeLineShareNonSDKEndHour() {
        if (mTimeRegion == null) {
            return -1;
        }
        return mTimeRegion.optInt("tt_share_timeline_non_sdk_end_time_hour", -1);
    }

    private int getTimeLineShareNonSDKEndMinute() {
        if (mTimeRegion == null) {
            return -1;
        }
        return mTimeRegion.optInt("tt_share_timeline_non_sdk_end_time_minute", -1);
    }

    public boolean timelineShareUseSDK() {
        // Times are counted in minutes after midnight. Example: a start of 22:30 gives 1350 and an
        // end of 23:15 gives 1395; at 23:00 cur is 1380, inside the window, so the result is
        // false. With no setting every part is -1, start and end are both -61, and the result is
        // always true.
        int start = getTimeLineShareNonSDKStartHour() * 60 + getTimeLineShareNonSDKStartMinute();
        int end = getTimeLineShareNonSDKEndHour() * 60 + getTimeLineShareNonSDKEndMinute();
        int cur = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        // Both ends count as inside the window; a window whose start is later than its end never
        // returns false.
        return cur < start || cur > end;
    }

    public boolean hasPicture() {
        return true;
    }
}
