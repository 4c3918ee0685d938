/*
 * Gson-mapped settings for the download-management window: a tip limit, an enable switch and two
 * durations in milliseconds, with items kept 2 days (172,800,000) and the red dot 30 minutes
 * (1,800,000) unless the JSON gives other values.
 */
package com.ss.android.ad.settings;

import com.google.gson.annotations.SerializedName;

/**
 * 下载应用管理窗口配置
 */
public class AdDownloadManageConfig {
    /** 提示展示次数上限 */
    @SerializedName("tip_limit")
    private int tipLimit;

    /** 下载管理窗口开关 */
    @SerializedName("is_enable")
    private boolean isEnable;

    /** 下载项缓存最大时长 */
    @SerializedName("remove_time")
    private long itemRemoveTime = 2 * 24 * 60 * 60 * 1000;

    /** 红点存在时间，默认30分钟 */
    @SerializedName("red_dot_time")
    private long redDotTime = 30 * 60 * 1000;

    public int getTipLimit() {
        return tipLimit;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public long getItemRemoveTime() {
        return itemRemoveTime;
    }

    public long getRedDotTime() {
        return redDotTime;
    }

}
