/*
 * Holds search suggestion display settings, filled by Gson from the serialized names. create
 * supplies the default: no suggestion type and both flags off.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.google.gson.annotations.SerializedName;

public class SearchSugConfig implements IDefaultValueProvider<SearchSugConfig> {
    /**
     * Named values for mSugType; create uses TYPE_SUG_NONE, the same value an int field starts
     * with.
     */
    public final static int TYPE_SUG_NONE = 0;
    public final static int TYPE_SUG_A = 1;
    public final static int TYPE_SUG_B = 2;

    @SerializedName("sug_type")
    public int mSugType;

    @SerializedName("need_sug_icon")
    public boolean mNeedSugIcon;

    @SerializedName("need_emphasize_sug")
    public boolean mNeedEmphasizeSug;

    @Override
    public SearchSugConfig create() {
        SearchSugConfig config = new SearchSugConfig();
        config.mSugType = TYPE_SUG_NONE;
        config.mNeedSugIcon = false;
        config.mNeedEmphasizeSug = false;
        return config;
    }
}
