/*
 * Serves two remotely configured image settings, a retry strategy and a Fresco configuration, from
 * Storage with an in-memory object cache. Each getter marks its key as exposed and returns the
 * cached object if present. Otherwise it parses the stored JSON text or builds a default, caching
 * any non-null result. updateSettings writes fresh JSON strings into Storage and evicts the
 * matching cache entries, so the next getter call parses the new text. MetaInfo tracks a version
 * and an update token, which let a call with null data decide whether to reload the locally cached
 * settings.
 */
package com.bytedance.article.common.settings;

import com.bytedance.article.common.settings.model.DefaultFrescoConfigModel;
import com.bytedance.article.common.settings.model.TTFrescoConfigModel;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.image.retry.DefaultRetrySettingModel;
import com.ss.android.image.retry.RetrySettingConverter;
import com.ss.android.image.retry.RetrySettingModel;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ImageSettings$$Impl implements ImageSettings {

    /**
     * Compared with the version MetaInfo has recorded for this settings module. A mismatch makes
     * updateSettings reload local data even without new input.
     */
    private static final int VERSION = -1515691811;
    private static final Gson GSON = new Gson();
    private ExposedManager mExposedManager;
    private Storage mStorage;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Holds parsed setting objects keyed by setting key. ConcurrentHashMap rejects null values, so
     * a null result is never stored.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            if(type==DefaultRetrySettingModel.class) {
                return (T) new DefaultRetrySettingModel();
            } else if(type==RetrySettingConverter.class) {
                return (T) new RetrySettingConverter();
            } else if(type==DefaultFrescoConfigModel.class) {
                return (T) new DefaultFrescoConfigModel();
            }
            return null;
        }
    };

    public ImageSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    }
    @Override
    public RetrySettingModel getRetrySettingModel() {
        // Marked on every call, including cache hits.
        mExposedManager.markExposed("tt_image_retry_strategy");
        RetrySettingModel value_ = null;
        if (mCachedSettings.containsKey("tt_image_retry_strategy")) {
            value_ = (RetrySettingModel) mCachedSettings.get("tt_image_retry_strategy");
            // Since null is never stored, get can return null after containsKey only if another
            // thread removed the key in between. The default covers that gap.
            if (null == value_) {
                 value_ = InstanceCache.obtain(DefaultRetrySettingModel.class, mInstanceCreator).create();
            }
        }
        else{
            if (null != mStorage && mStorage.contains("tt_image_retry_strategy")) {
                final String json = mStorage.getString("tt_image_retry_strategy");
                {value_ = InstanceCache.obtain(RetrySettingConverter.class, mInstanceCreator).to(json);}
            }
            else{
                 value_ = InstanceCache.obtain(DefaultRetrySettingModel.class, mInstanceCreator).create();
            }
            if (null != value_) {
                 mCachedSettings.put("tt_image_retry_strategy", value_);
            }
        }
        return value_;
    }
    @Override
    public TTFrescoConfigModel getTTFrescoConfig() {
        mExposedManager.markExposed("tt_fresco_config");
        TTFrescoConfigModel value_ = null;
        if (mCachedSettings.containsKey("tt_fresco_config")) {
            value_ = (TTFrescoConfigModel) mCachedSettings.get("tt_fresco_config");
            if (null == value_) {
                 value_ = InstanceCache.obtain(DefaultFrescoConfigModel.class, mInstanceCreator).create();
            }
        }
        else{
            if (null != mStorage && mStorage.contains("tt_fresco_config")) {
                final String json = mStorage.getString("tt_fresco_config");
                // A parse failure falls back to the default model, which is then cached like a
                // parsed one. If fromJson returns null, as Gson does for an empty string, null is
                // returned and nothing is cached, so the next call parses again.
                try {
                    value_ = (TTFrescoConfigModel) GSON.fromJson(json,
                            new TypeToken<TTFrescoConfigModel>(){}.getType());
                } catch (Exception e) {
                    value_ = InstanceCache.obtain(DefaultFrescoConfigModel.class, mInstanceCreator).create();
                    e.printStackTrace();
                }
            }
            else{
                 value_ = InstanceCache.obtain(DefaultFrescoConfigModel.class, mInstanceCreator).create();
            }
            if (null != value_) {
                 mCachedSettings.put("tt_fresco_config", value_);
            }
        }
        return value_;
    }
    @Override
    public void updateSettings(SettingsData settingsData) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // With null input, a version mismatch records VERSION and reloads from LocalCache.
        // Otherwise MetaInfo.needUpdate decides whether to reload. A non-null argument skips both
        // checks.
        if (null == settingsData) {
            if (VERSION != metaInfo.getSettingsVersion("module_image_settings_com.bytedance.article.common.settings.ImageSettings")) {
                metaInfo.setSettingsVersion("module_image_settings_com.bytedance.article.common.settings.ImageSettings",
                        VERSION);
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            }
            else if (metaInfo.needUpdate("module_image_settings_com.bytedance.article.common.settings.ImageSettings", "")) {
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            }
        }
        if (null != settingsData && null != mStorage) {
            JSONObject appSettings = settingsData.getAppSettings();
            if(null!=appSettings) {
                if (appSettings.has("tt_image_retry_strategy")) {
                    {mStorage.putString("tt_image_retry_strategy", appSettings.optString("tt_image_retry_strategy"));}
                     // Evicting after the write is what makes the new value visible. Without it
                     // the getter would keep returning the old object.
                     mCachedSettings.remove("tt_image_retry_strategy");
                }
                if (appSettings.has("tt_fresco_config")) {
                    {mStorage.putString("tt_fresco_config", appSettings.optString("tt_fresco_config"));}
                     mCachedSettings.remove("tt_fresco_config");
                }
            }
            // Runs even when appSettings is null or has neither key, so the update token below is
            // still recorded.
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("module_image_settings_com.bytedance.article.common.settings.ImageSettings", settingsData.getToken());
        }
    }
}
