/*
 * Settings model that Gson fills from the JSON keys named in SerializedName. create() supplies the
 * default instance, with both switches off and both pool sizes 0, used when nothing is stored or
 * parsing fails.
 */
package com.bytedance.preload.manage;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

public class PreloadSettingConfig implements IDefaultValueProvider<PreloadSettingConfig> {

    @SerializedName("enable_preload_manage")
    public boolean enablePreloadManage = false;

    @SerializedName("dispatch_after_feed_show")
    public boolean dispatchAfterFeedShow = false;

    @SerializedName("core_pool_size")
    public int corePoolSize = 0;

    @SerializedName("max_pool_size")
    public int maxPoolSize = 0;

    @Override
    public PreloadSettingConfig create() {
        return new PreloadSettingConfig();
    }

}
