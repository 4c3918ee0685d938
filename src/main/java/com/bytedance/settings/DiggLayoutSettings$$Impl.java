/*
 * Backs one integer setting with a key-value Storage. The getter records an exposure for the key
 * and returns the stored int, or 1 when there is no store or no entry. updateSettings copies the
 * key from a SettingsData's app-settings JSON. When it is passed null, it asks MetaInfo whether to
 * load the locally cached settings data instead: either the stored version differs from VERSION,
 * or needUpdate reports that an update is due. After a write it applies the storage and records
 * the data's token in MetaInfo.
 */
package com.bytedance.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DiggLayoutSettings$$Impl implements DiggLayoutSettings {
    // 常量池类型
    private static final int VERSION = 1147096240;
    private static final Gson GSON = new Gson();

    // 内存缓存数据字段
    private final ConcurrentHashMap<String,Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String,Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String,Object> mCachedSettings = new ConcurrentHashMap<>();

    // 所有字段统一使用 mStorage
    private Storage mStorage;
    // 实验统计工具类
    private ExposedManager mExposedManager;

    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        public <T> T create(Class<T> clazz) {
            return null;
        }
    };

    /**
     * The storage may be null; both the getter and updateSettings check mStorage first, so a null
     * store yields the default 1 and turns updates into no-ops.
     */
    public DiggLayoutSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    }


    public int getPostBottomLayoutStyle() {
        // 暴露统计
        mExposedManager.markExposed("tt_post_bottom_layout_style");
        // Example: with no stored entry the result is 1; after an update wrote 3 the result is 3.
        return (mStorage != null && mStorage.contains("tt_post_bottom_layout_style")) ? mStorage.getInt("tt_post_bottom_layout_style") : 1;
    }

    // setting字段更新方法
    public void updateSettings(final SettingsData settingsData) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());

        SettingsData realSettingsData = settingsData;

        if (realSettingsData == null) {
            // The version is saved before the local data is loaded, so the next null call takes
            // the needUpdate branch even if this load returns null.
            if (VERSION != metaInfo.getSettingsVersion("module_business_view_digglayout_com.bytedance.settings.DiggLayoutSettings")) {
                // 如果需要对老版本数据做升级 可以使用Migration来做数据迁移，详见 EmojiAppSettings

                // 如果常量池需要更新，拉取本地setting方案
                metaInfo.setSettingsVersion("module_business_view_digglayout_com.bytedance.settings.DiggLayoutSettings", VERSION);
                realSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                // 拉取setting方案
                if (metaInfo.needUpdate("module_business_view_digglayout_com.bytedance.settings.DiggLayoutSettings", "")) {
                    realSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                }
            }
        }

        // When no data was obtained, meaning a null argument and neither branch loaded anything,
        // nothing is written and the token stays unchanged.
        if (realSettingsData != null && mStorage != null) {
            JSONObject appSettings = realSettingsData.getAppSettings();
            if (appSettings != null && appSettings.has("tt_post_bottom_layout_style")) {
                // JSONObject.optInt gives 0 for a value it cannot convert, so a present but
                // non-numeric entry stores 0 rather than the default 1.
                mStorage.putInt("tt_post_bottom_layout_style", appSettings.optInt("tt_post_bottom_layout_style"));
            }
            // Apply and the token update run even when the JSON lacked the key, so the token is
            // refreshed on each pass that had data.
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("module_business_view_digglayout_com.bytedance.settings.DiggLayoutSettings", realSettingsData.getToken());
        }
    }
}
