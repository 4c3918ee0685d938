/*
 * Holds the audio preload settings, with Gson field names, and supplies the defaults used when no
 * setting is parsed.
 */
package com.bytedance.services.detail.api.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

public class AudioPreSettingModel implements IDefaultValueProvider<AudioPreSettingModel> {
    @SerializedName("free_audio_preload_switch_on")
    public boolean freePreloadSwitchOn;
    @SerializedName("learning_audio_preload_switch_on")
    public boolean learningPreloadSwitchOn;
    @SerializedName("audio_preload_size_per_minute")
    public int preloadSizePerMinute;
    @SerializedName("audio_preload_cache_size")
    public int preloadSize;
    @SerializedName("preload_use_ttnet")
    public boolean preLoadUseTTNet;

    @Override
    public AudioPreSettingModel create() {
        // A new object is built, so calling this on any instance does not change that instance.
        AudioPreSettingModel defaultSettings = new AudioPreSettingModel();
        defaultSettings.freePreloadSwitchOn = false;
        defaultSettings.learningPreloadSwitchOn = false;
        // Default per-minute size is 60 * 1000 = 60000.
        defaultSettings.preloadSizePerMinute = 60 * 1000;
        // Default cache size is 100 * 1024 * 1024 = 104857600.
        defaultSettings.preloadSize = 100 * 1024 * 1024;
        defaultSettings.preLoadUseTTNet = false;
        return defaultSettings;
    }
}
