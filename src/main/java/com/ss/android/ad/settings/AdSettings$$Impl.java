/*
 * Implements the ad settings interface as a lazy per-key cache over a persistent key/value
 * storage. Each object getter first marks its key as exposed. It then returns the parsed value
 * from mCachedSettings. On a cache miss it reads the stored string, converts it with a converter
 * obtained through mInstanceCreator or with Gson, and for some keys falls back to a built-in
 * default. Any non-null result is cached. updateSettings is the write path: it decides which
 * settings data to apply, copies each present key into storage and evicts that key from the cache,
 * so the next getter call parses the new value.
 */
package com.ss.android.ad.settings;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.settings.JSONObjectTypeConverter;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AdSettings$$Impl implements AdSettings {

    /**
     * schema version of this settings module
     */
    private static final int VERSION = -831233475;

    /**
     * it used to parse object's data from json/Object
     */
    private static final Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * Parsed values keyed by settings key. A ConcurrentHashMap rejects null values, so every put
     * below is guarded by a null check. A missing or unparseable value is therefore never cached,
     * and the next call reads storage again. Entries are removed only in updateSettings.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * the persistent storage
     */
    private Storage mStorage;

    /**
     * marks a key as used, so the watching service knows which keys are read by code
     */
    private ExposedManager mExposedManager;
    /**
     * Error reporter; every report below first checks it for null, and a report never changes the
     * value a getter returns.
     */
    private IEnsure iEnsure;

    /**
     * @param storage the persistent storage of this settings module
     */
    public AdSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = ServiceManager.getService(IEnsure.class);
    }

    /**
     * Factory passed to InstanceCache.obtain. It maps each converter or default-provider class the
     * getters ask for to a new instance and returns null for any other class, so a getter that
     * names a new converter or provider class needs a matching branch here.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> tClass) {
            if (tClass == AdSettingsConfigHolder.AdSettingsConfigDefaultValueProvider.class) {
                return (T) new AdSettingsConfigHolder.AdSettingsConfigDefaultValueProvider();
            } else if (tClass == AdSettingsConfigHolder.AdSettingsConfigConverter.class) {
                return (T) new AdSettingsConfigHolder.AdSettingsConfigConverter();
            } else if (tClass == DefaultAdDownloadConfig.class) {
                return (T) new DefaultAdDownloadConfig();
            } else if (tClass == JSONObjectTypeConverter.class) {
                return (T) new JSONObjectTypeConverter();
            } else if (tClass == AdLandingPageConfig.AdLandingPageConfigDefaultValueProvider.class) {
                return (T) new AdLandingPageConfig.AdLandingPageConfigDefaultValueProvider();
            } else if (tClass == AdLandingPageConfig.AdLandingPageConfigConverter.class) {
                return (T) new AdLandingPageConfig.AdLandingPageConfigConverter();
            } else if (tClass == JSONObjectTypeConverter.class) {
                return (T) new JSONObjectTypeConverter();
            } else if (tClass == JSONObjectTypeConverter.class) {
                return (T) new JSONObjectTypeConverter();
            }
            return null;
        }
    };

    /**
     * this method just return the key and its inner value
     * @return return the key and its inner value
     */
    @Nullable
    @Override
    public AdSettingsConfig getAdConfigSettings() {
        // Marked on every call, cache hit or not, before any value is looked up.
        mExposedManager.markExposed("tt_ad_config");

        AdSettingsConfig adSettingsConfig = null;
        // containsKey and get are two separate steps. If updateSettings removes the key between
        // them, get returns null, and this branch serves the default instead of null and reports
        // the case.
        if (mCachedSettings.containsKey("tt_ad_config")) {
            adSettingsConfig = (AdSettingsConfig) mCachedSettings.get("tt_ad_config");
            if (adSettingsConfig == null) {
                // 返回明确的告知数据错误, 而不是返回null,不然使用者很难知道究竟是没有生效,还是真正的value就是null
                adSettingsConfig = InstanceCache.obtain(AdSettingsConfigHolder.AdSettingsConfigDefaultValueProvider.class, mInstanceCreator).create();
                if (null != iEnsure) {
                    iEnsure.ensureNotReachHere("value == null tt_ad_config");
                }
            }
        } else {
            // On a miss the stored string wins. The built-in default is used only when there is no
            // storage or the key was never written.
            if (null != mStorage && mStorage.contains("tt_ad_config")) {
                String json = mStorage.getString("tt_ad_config");
                // The converter's result is returned even if it is null; a null result is simply
                // not cached.
                adSettingsConfig = InstanceCache.obtain(AdSettingsConfigHolder.AdSettingsConfigConverter.class, mInstanceCreator).to(json);
            } else {
                // 取不到时使用内置默认值
                adSettingsConfig = InstanceCache.obtain(AdSettingsConfigHolder.AdSettingsConfigDefaultValueProvider.class, mInstanceCreator).create();
            }
            if (null != adSettingsConfig) {
                mCachedSettings.put("tt_ad_config", adSettingsConfig);
            }
        }
        return adSettingsConfig;
    }

    @Nullable
    @Override
    public AdDownloadManageConfig getDownloadManageConfig() {
        mExposedManager.markExposed("tt_download_manage_config");

        AdDownloadManageConfig adDownloadManageConfig = null;
        // Same cache-hit path as getAdConfigSettings, with DefaultAdDownloadConfig as the fallback
        // for a null read.
        if (mCachedSettings.containsKey("tt_download_manage_config")) {
            adDownloadManageConfig = (AdDownloadManageConfig) mCachedSettings.get("tt_download_manage_config");
            if (adDownloadManageConfig == null) {
                // 返回明确的告知数据错误, 而不是返回null,不然使用者很难知道究竟是没有生效,还是真正的value就是null
                adDownloadManageConfig = InstanceCache.obtain(DefaultAdDownloadConfig.class, mInstanceCreator).create();
                if (null != iEnsure) {
                    iEnsure.ensureNotReachHere("value == null tt_download_manage_config");
                }
            }
        } else {
            if (null != mStorage && mStorage.contains("tt_download_manage_config")) {
                String json = mStorage.getString("tt_download_manage_config");
                // Parsed with the shared Gson instance against the concrete type. Any exception,
                // such as malformed JSON, falls back to the default and is reported along with the
                // raw string.
                try {
                    adDownloadManageConfig = GSON.fromJson(json, new TypeToken<AdDownloadManageConfig>() {
                    }.getType());
                } catch (Exception e) {
                    // 解析失败时使用内置默认值
                    adDownloadManageConfig = InstanceCache.obtain(DefaultAdDownloadConfig.class, mInstanceCreator).create();
                    if (null != iEnsure) {
                        iEnsure.ensureNotReachHere(e, "gson from json error" + json);
                    }
                    e.printStackTrace();
                }
            } else {
                // 取不到时使用内置默认值
                adDownloadManageConfig = InstanceCache.obtain(DefaultAdDownloadConfig.class, mInstanceCreator).create();
            }
            // A null parse result is returned but not cached, so the next call parses the stored
            // string again.
            if (null != adDownloadManageConfig) {
                mCachedSettings.put("tt_download_manage_config", adDownloadManageConfig);
            }
        }
        return adDownloadManageConfig;
    }

    @Nullable
    @Override
    public JSONObject getDownloadSettings() {
        mExposedManager.markExposed("download_sdk_config");

        JSONObject downloadSettings = null;
        // JSON-object keys have no default. With nothing stored this returns null, and because
        // null is not cached, each later call checks storage again.
        if (mCachedSettings.containsKey("download_sdk_config")) {
            downloadSettings = (JSONObject) mCachedSettings.get("download_sdk_config");
        } else {
            if (null != mStorage && mStorage.contains("download_sdk_config")) {
                String json = mStorage.getString("download_sdk_config");
                downloadSettings = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to(json);
            }
            if (null != downloadSettings) {
                mCachedSettings.put("download_sdk_config", downloadSettings);
            }
        }
        return downloadSettings;
    }

    @Nullable
    @Override
    public AdLandingPageConfig getAdLandingPageConfig() {
        mExposedManager.markExposed("tt_ad_landing_page_config");

        AdLandingPageConfig adLandingPageConfig = null;
        if (mCachedSettings.containsKey("tt_ad_landing_page_config")) {
            adLandingPageConfig = (AdLandingPageConfig) mCachedSettings.get("tt_ad_landing_page_config");
            if (adLandingPageConfig == null) {
                // 返回明确的告知数据错误, 而不是返回null,不然使用者很难知道究竟是没有生效,还是真正的value就是null
                adLandingPageConfig = InstanceCache.obtain(AdLandingPageConfig.AdLandingPageConfigDefaultValueProvider.class, mInstanceCreator).create();
                if (null != iEnsure) {
                    iEnsure.ensureNotReachHere("value == null tt_ad_landing_page_config");
                }
            }
        } else {
            if (null != mStorage && mStorage.contains("tt_ad_landing_page_config")) {
                String json = mStorage.getString("tt_ad_landing_page_config");
                // Same flow as getAdConfigSettings: use the stored string through the landing-page
                // converter if present, else the landing-page default provider.
                adLandingPageConfig = InstanceCache.obtain(AdLandingPageConfig.AdLandingPageConfigConverter.class, mInstanceCreator).to(json);
            } else {
                // 取不到时使用内置默认值
                adLandingPageConfig = InstanceCache.obtain(AdLandingPageConfig.AdLandingPageConfigDefaultValueProvider.class, mInstanceCreator).create();
            }
            if (null != adLandingPageConfig) {
                mCachedSettings.put("tt_ad_landing_page_config", adLandingPageConfig);
            }
        }
        return adLandingPageConfig;
    }

    @Nullable
    @Override
    public AdPreloadResource getAdPreloadResource() {
        mExposedManager.markExposed("ad_preload_resources");

        AdPreloadResource adPreloadResource = null;
        // No default exists for this key, so a cache miss with nothing stored returns null.
        if (mCachedSettings.containsKey("ad_preload_resources")) {
            adPreloadResource = (AdPreloadResource) mCachedSettings.get("ad_preload_resources");
        } else {
            if (null != mStorage && mStorage.contains("ad_preload_resources")) {
                String json = mStorage.getString("ad_preload_resources");
                // A parse failure is only printed. The method then returns null and caches
                // nothing, so a bad stored string is re-parsed on every call until updateSettings
                // overwrites it.
                try {
                    adPreloadResource = GSON.fromJson(json, new TypeToken<AdPreloadResource>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != adPreloadResource) {
                mCachedSettings.put("ad_preload_resources", adPreloadResource);
            }
        }
        return adPreloadResource;
    }

    @Nullable
    @Override
    public JSONObject getShowCaseSetting() {
        mExposedManager.markExposed("tt_ad_showcase_setting");

        JSONObject showcaseSettings = null;
        // Same flow as getDownloadSettings: a cached or converted JSONObject, or null when nothing
        // is stored.
        if (mCachedSettings.containsKey("tt_ad_showcase_setting")) {
            showcaseSettings = (JSONObject) mCachedSettings.get("tt_ad_showcase_setting");
        } else {
            if (null != mStorage && mStorage.contains("tt_ad_showcase_setting")) {
                String json = mStorage.getString("tt_ad_showcase_setting");
                showcaseSettings = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to(json);
            }
            if (null != showcaseSettings) {
                mCachedSettings.put("tt_ad_showcase_setting", showcaseSettings);
            }
        }
        return showcaseSettings;
    }

    @Nullable
    @Override
    public JSONObject getAdReactSetting() {
        mExposedManager.markExposed("ad_react_setting");

        JSONObject adReactSetting = null;
        if (mCachedSettings.containsKey("ad_react_setting")) {
            adReactSetting = (JSONObject) mCachedSettings.get("ad_react_setting");
        } else {
            if (null != mStorage && mStorage.contains("ad_react_setting")) {
                String json = mStorage.getString("ad_react_setting");
                // Whatever the JSON converter returns is passed through; only a non-null object is
                // cached.
                adReactSetting = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to(json);
            }
            if (null != adReactSetting) {
                mCachedSettings.put("ad_react_setting", adReactSetting);
            }
        }
        return adReactSetting;
    }

    @Override
    public int adReactEnable() {
        // Not cached: storage is read on every call, and 1 is returned when storage is absent or
        // the key was never written.
        mExposedManager.markExposed("is_canvas_enabled");

        if (null != mStorage && mStorage.contains("is_canvas_enabled")) {
            return mStorage.getInt("is_canvas_enabled");
        }
        return 1;
    }

    /**
     * writes the new values into the storage and drops the related entries of mCachedSettings,
     * so the next getter call parses the new value.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
        // Every MetaInfo call below uses the same key: the storage key, an underscore and the
        // interface name, which gives module_ad_settings_com.ss.android.ad.settings.AdSettings.
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // A null argument means no fresh data was passed in; the branches below decide whether to
        // load data from the local cache instead.
        if (null == settingsData) {
            if (VERSION != metaInfo.getSettingsVersion("module_ad_settings" + "_" + "com.ss.android.ad.settings.AdSettings")) {
                // schema version changed, reload the local settings data
                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");

                try {
                    // In one-sp mode the version is recorded only when local data was found, so an
                    // empty load is tried again on the next call. Otherwise it is recorded
                    // unconditionally.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (null != settingsData) {
                            metaInfo.setSettingsVersion("module_ad_settings" + "_" + "com.ss.android.ad.settings.AdSettings",
                                    VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_ad_settings" + "_" + "com.ss.android.ad.settings.AdSettings",
                                VERSION);
                    }
                } catch (Throwable t) {
                    // 这里可能抛出异常,一定要try住,不能导致set操作的时候报错
                    if (null != settingsData) { // local data has data, so set done for one sp
                        // The mode check itself threw. The version is still recorded when data was
                        // loaded, and the failure is reported.
                        metaInfo.setSettingsVersion("module_ad_settings" + "_" + "com.ss.android.ad.settings.AdSettings",
                                VERSION);
                    }

                    if (null != iEnsure) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }

            } else {
                // Versions match: local data is reloaded only when MetaInfo reports that this
                // module needs an update for the empty key.
                if (metaInfo.needUpdate("module_ad_settings" + "_" + "com.ss.android.ad.settings.AdSettings",
                        "")) {
                    settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    // if settingsData is null and one sp is used, migrate from the local cache once
                    try {
                        if (settingsData == null && mExposedManager.isUseOneSpForAppSettings()) {
                            // The migration runs at most once, because the done flag is set right
                            // after the load, even when the load returned null.
                            if (!metaInfo.isOneSpMigrateDone("module_ad_settings" + "_" + "com.ss.android.ad.settings.AdSettings")) {
                                settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                                metaInfo.setOneSpMigrateDone("module_ad_settings" + "_" + "com.ss.android.ad.settings.AdSettings");
                            }
                        }
                    } catch (Throwable t) {
                        if (null != iEnsure) {
                            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                        }
                    }

                }

            }
        }

        // Writing needs both data and storage; with either missing, nothing is persisted and no
        // token is recorded.
        if (null != settingsData && null != mStorage) {
            final JSONObject appSettings = settingsData.getAppSettings();
            if (null != appSettings) {
                // Each present key is stored as text, since optString renders a nested JSON object
                // as its JSON string, and its cache entry is dropped so the next getter re-parses
                // it. Keys absent from appSettings keep their old stored value.
                if (appSettings.has("tt_ad_config")) {
                    mStorage.putString("tt_ad_config", appSettings.optString("tt_ad_config"));
                    mCachedSettings.remove("tt_ad_config");
                }
                if (appSettings.has("tt_download_manage_config")) {
                    mStorage.putString("tt_download_manage_config", appSettings.optString("tt_download_manage_config"));
                    mCachedSettings.remove("tt_download_manage_config");
                }
                if (appSettings.has("download_sdk_config")) {
                    mStorage.putString("download_sdk_config", appSettings.optString("download_sdk_config"));
                    mCachedSettings.remove("download_sdk_config");
                }
                if (appSettings.has("tt_ad_landing_page_config")) {
                    mStorage.putString("tt_ad_landing_page_config", appSettings.optString("tt_ad_landing_page_config"));
                    mCachedSettings.remove("tt_ad_landing_page_config");
                }
                if (appSettings.has("ad_preload_resources")) {
                    mStorage.putString("ad_preload_resources", appSettings.optString("ad_preload_resources"));
                    mCachedSettings.remove("ad_preload_resources");
                }
                if (appSettings.has("tt_ad_showcase_setting")) {
                    mStorage.putString("tt_ad_showcase_setting", appSettings.optString("tt_ad_showcase_setting"));
                    mCachedSettings.remove("tt_ad_showcase_setting");
                }
                if (appSettings.has("ad_react_setting")) {
                    mStorage.putString("ad_react_setting", appSettings.optString("ad_react_setting"));
                    mCachedSettings.remove("ad_react_setting");
                }
                if (appSettings.has("is_canvas_enabled")) {
                    // Stored as an int without touching mCachedSettings, because adReactEnable
                    // never caches. A value that is not a number becomes 0 through optInt.
                    mStorage.putInt("is_canvas_enabled", appSettings.optInt("is_canvas_enabled"));
                }
            }

            // persist the storage changes
            mStorage.apply();
            // record the update token of this storage key
            metaInfo.setStorageKeyUpdateToken("module_ad_settings" + "_" + "com.ss.android.ad.settings.AdSettings",
                    settingsData.getToken());
        } else if (null != settingsData) {
            // no storage, nothing to write
        }
    }


}
