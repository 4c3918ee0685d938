/*
 * Holds the three landing-page report settings that the helper reads through AdPageDataUtils: the
 * Wi-Fi-only switch, the per-ad page limit and the process-wide report limit.
 */
package com.ss.android.ad.adpagedata;

public class AdPageConfig {
    //1——仅在WIFI下上报，其余任何值都认为关闭WIFI-Only能力
    public int adPageReportOnlyWifiEnable;
    //单个落地页最多上报的页面个数
    public int adPageReportPageCount;
    //小于等于0则表示无限制
    public int adPageReportLimitTimes;
}
