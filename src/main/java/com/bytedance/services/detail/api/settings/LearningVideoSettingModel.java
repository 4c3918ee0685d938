/*
 * Holds the video preload switch, a preload size per minute and a preload cache size, with
 * defaults supplied by create().
 */
package com.bytedance.services.detail.api.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

public class LearningVideoSettingModel implements IDefaultValueProvider {

    @SerializedName("video_preload_switch_on")
    public boolean preloadSwitchOn;

    @SerializedName("video_preload_size_per_minute")
    public int preloadSizePerMinute;

    @SerializedName("video_preload_cache_size")
    public int preloadSize;

    @Override
    public LearningVideoSettingModel create() {
        LearningVideoSettingModel settingModel = new LearningVideoSettingModel();
        settingModel.preloadSwitchOn = false;
        // 60 * 1000 = 60000 and 100 * 1024 * 1024 = 104857600; the trailing notes give these as
        // 60k and 100m.
        settingModel.preloadSizePerMinute = 60 * 1000; //60k
        settingModel.preloadSize = 100 * 1024 * 1024; //100m
        return settingModel;
    }
}
