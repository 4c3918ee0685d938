/*
 * Holds one app ad as plain public fields filled in by callers, with a fixed type string.
 */
package com.ss.android.ad.model;

import java.util.List;

/**
 * 广告数据模型
 */
public class AdsAppItem {

    /**
     * The type is set only by the constructor and cannot change afterwards.
     */
    public final String type;

    public long mId;

    public String appName;

    public String displayInfo;

    public String packName;

    public String openUrl;

    /** 广告下载地址 */
    public String downloadUrl;

    /** 广告监测 */
    public List<String> trackUrl;

    /**
     * This appears to hold the unparsed form of trackUrl; parseTrackUrl can return such a string
     * as its out-value.
     */
    public String trackUrlStr;

    /** 广告中点击后打开的网址地址 */
    public String webUrl;

    /** 广告展示的时长 */
    public long displayDuration;

    public String rebackInfo;

    public AdsAppItem(String type) {
        this.type = type;
    }

}
