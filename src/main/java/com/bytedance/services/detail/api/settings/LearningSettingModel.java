/*
 * Carries the WebView preload settings: a switch, concurrency and cache limits, a cache lifetime,
 * a request timeout and a version number. The Gson keys match the JSON names read by
 * LearningPreSettiinigConverter.
 */
package com.bytedance.services.detail.api.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

public class LearningSettingModel implements IDefaultValueProvider {

    @SerializedName("preload_switch_on")
    public boolean preloadSwitchOn;

    @SerializedName("max_concurrent_count")
    public int maxConcurrentCount;

    @SerializedName("max_cache_count")
    public int maxCacheCount;

    /**
     * 最大的webview 缓存时间，上传时间-缓存开始的时间的间隔，超过这个时间，清空缓存
     */
    @SerializedName("max_cache_time")
    public int maxCacheTime;

    /**
     * webview 预热请求task所给出的超时时间
     */
    @SerializedName("request_timeout_time")
    public int requestTimeoutTime;

    @SerializedName("gecko_last_version")
    public int geckoLastVersion;

    @Override
    public LearningSettingModel create() {
        // create() builds a fresh instance rather than changing this one, so callers make a
        // throwaway instance just to get the defaults. Preloading stays off unless the settings
        // turn it on.
        LearningSettingModel settingModel = new LearningSettingModel();
        settingModel.preloadSwitchOn = false;
        settingModel.maxConcurrentCount = 5;
        settingModel.maxCacheCount = 10;
        settingModel.maxCacheTime = 3600;
        settingModel.requestTimeoutTime = 10;
        settingModel.geckoLastVersion = 6137;
        return settingModel;
    }
}
