/*
 * Holds the preload settings, with JSON keys given by @SerializedName and field initializers as
 * defaults. Parser turns a raw settings string into a model, falling back to create() so it always
 * yields an instance, and serializes models back to JSON. Config reads the switch and network
 * fields. matchBlackList tests a URL against the blackList entries.
 */
package com.ss.android.common.preload;

import android.text.TextUtils;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.serilization.JSONConverter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PreloadSettingModel {

    public final static String TAG_FEED = "feed";

    public final static String TAG_SEARCH = "search";

    /**
     * 4 * 60 * 60 * 1000 = 14,400,000 ms, four hours; the 4L keeps the product in long arithmetic.
     */
    public static final long DEFAULT_EXPIRED_TIME = 4L * 60 * 60 * 1000;
    /**
     * 30 * 1000 = 30,000 ms, thirty seconds.
     */
    public static final long DEFAULT_CLEAR_CACHE_LOAD_TIME = 30 * 1000;

    @SerializedName("use_preload")
    public boolean usePreload = false;
    @SerializedName("connection_strategy")
    public boolean connectionStrategy = false;
    @SerializedName("clear_cache_strategy")
    public boolean clearCacheStrategy = true;
    /**
     * Defaults to true, which makes Config answer false whenever Wi-Fi is not fast.
     */
    @SerializedName("only_wifi_load")
    public boolean onlyWifiLoad = true;
    @SerializedName("type_when_not_wifi")
    public List<String> typeWhenNotWifi = new ArrayList<>();
    @SerializedName("black_list")
    public List<String> blackList;
    /**
     * Parsed by Config.mapToEnum, so only the exact upper-case names POOR, MODERATE, GOOD or
     * EXCELLENT set a real threshold.
     */
    @SerializedName("connection_quality_when_not_wifi")
    public String connectionQualityWhenNotWifi = "UNKNOWN";
    @SerializedName("feed_expired_time")
    public long feedExpiredTime = DEFAULT_EXPIRED_TIME;
    @SerializedName("search_expired_time")
    public long searchExpiredTime = DEFAULT_EXPIRED_TIME;
    @SerializedName("html_first")
    public boolean htmlFirst = false;
    @SerializedName("suspend_preload_if_needed")
    public boolean suspendPreloadIfNeeded = false;
    @SerializedName("clear_cache_load_time")
    public long clearCacheLoadTime = DEFAULT_CLEAR_CACHE_LOAD_TIME;
    /**
     * Config.needPreloadNew requires the current connection type to be strictly above this value,
     * so 6 means 7 or higher.
     */
    @SerializedName("connection_type_when_not_wifi")
    public int connectionTypeWhenNotWifi = 6;
    @SerializedName("connection_type_when_wifi")
    public int connectionTypeWhenWifi = 6;

    public static class Parser extends GsonConverter implements
            IDefaultValueProvider<PreloadSettingModel> {

        @Override
        public PreloadSettingModel to(String raw) {
            // A null parse result is replaced by a default instance, so this method never returns
            // null.
            PreloadSettingModel result = JSONConverter.fromJsonSafely(raw, PreloadSettingModel.class);
            if (result == null) {
                result = create();
            }
            return result;
        }

        @Override
        public PreloadSettingModel create() {
            return new PreloadSettingModel();
        }

        @Override
        public String from(Object value) {
            return JSONConverter.toJson(value);
        }
    }

    /**
     * True if href contains any non-empty entry as a substring; for example, entry "/ad/" matches
     * "/ad/123". A null or empty href or list, or an empty entry, never matches.
     */
    public boolean matchBlackList(String href) {
        if (CollectionUtils.isEmpty(blackList)) {
            return false;
        }
        for (String info : blackList) {
            if (!TextUtils.isEmpty(href) && !TextUtils.isEmpty(info)){
                if (href.contains(info)) {
                    return true;
                }
            }
        }
        return false;

    }
}
