/*
 * Holds voice search button settings: a display type and button text, filled by Gson from "show"
 * and "text". create gives 0 and an empty string as defaults.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

public class VoiceSearchConfig implements IDefaultValueProvider{

    @SerializedName("show")
    public int mShowType;

    @SerializedName("text")
    public String mBtnText;

    @Override
    public VoiceSearchConfig create() {
        VoiceSearchConfig config = new VoiceSearchConfig();
        config.mShowType = 0;
        config.mBtnText = "";
        return config;
    }
}
