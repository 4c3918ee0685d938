/*
 * Holds the live-video preload switch and sizes, whose SerializedName keys match those the
 * converter reads. It also serves as its own default provider for the settings framework.
 */
package com.bytedance.services.detail.api.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

public class LearningLiveVideoSettingModel implements IDefaultValueProvider<LearningLiveVideoSettingModel> {
    @SerializedName("video_preload_switch_on")
    public boolean preloadSwitchOn;
    @SerializedName("video_preload_size_per_minute")
    public int preloadSizePerMinute;
    @SerializedName("video_preload_cache_size")
    public int preloadSize;

    /**
     * Builds a separate instance rather than filling this one, so each call returns fresh
     * defaults: preloading off, 60000 per minute and a cache size of 100 * 1024 * 1024 =
     * 104857600.
     */
    @Override
    public LearningLiveVideoSettingModel create() {
        LearningLiveVideoSettingModel setting = new LearningLiveVideoSettingModel();
        setting.preloadSwitchOn = false;
        setting.preloadSizePerMinute = 60000;
        setting.preloadSize = (int) (100 * 1024 * 1024);
        return setting;
    }
}
