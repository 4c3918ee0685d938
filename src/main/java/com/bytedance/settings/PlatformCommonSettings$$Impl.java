/*
 * Backs one long setting that is read as a set of bit flags. The getter marks the key exposed and
 * returns the stored long, or 0. updateSettings follows the same null-argument flow as the other
 * settings classes, with two differences. On a version mismatch it records VERSION only as a "one
 * SP" mode check allows. When no update is due, that mode can trigger a one-time load of local
 * data guarded by a migrate-done flag. Exceptions from the mode check go to an IEnsure service
 * obtained in the constructor. Any data found is written, applied and has its token stored.
 */
package com.bytedance.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PlatformCommonSettings$$Impl implements PlatformCommonSettings {
    // 常量池类型
    private static final int VERSION = -1368443861;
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

    private IEnsure iEnsure;

    public PlatformCommonSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());

        // Each use of this service checks it for null first, so the class works when no IEnsure is
        // registered.
        iEnsure = ServiceManager.getService(IEnsure.class);
    }


    public long getCommonSettingConfig() {
        // 暴露统计
        mExposedManager.markExposed("platform_common_settings");
        // A default of 0L means no flag bit is set.
        return (mStorage != null && mStorage.contains("platform_common_settings")) ? mStorage.getLong("platform_common_settings") : 0L;
    }

    // setting字段更新方法
    public void updateSettings(final SettingsData settingsData) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());

        SettingsData realSettingsData = settingsData;

        if (realSettingsData == null) {
            if (VERSION != metaInfo.getSettingsVersion("platform_common_settings_com.bytedance.settings.PlatformCommonSettings")) {
                // 如果需要对老版本数据做升级 可以使用Migration来做数据迁移，详见 EmojiAppSettings

                // 如果常量池需要更新，拉取本地setting方案
                realSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                try {
                    // In one-SP mode the version is stored only if local data was found, so a
                    // missing cache leaves the version mismatched and the next null call retries
                    // the load; otherwise it is stored regardless.
                    if (mExposedManager.isUseOneSpForAppSettings()) {
                        if (null != realSettingsData) {
                            metaInfo.setSettingsVersion("platform_common_settings_com.bytedance.settings.PlatformCommonSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("platform_common_settings_com.bytedance.settings.PlatformCommonSettings", VERSION);
                    }
                } catch (Throwable e) {
                    // If the mode check throws, the guarded rule applies (store the version only
                    // with data) and the error is reported.
                    if (null != realSettingsData) {
                        metaInfo.setSettingsVersion("platform_common_settings_com.bytedance.settings.PlatformCommonSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                    }
                }

            } else {
                // 拉取setting方案
                if (metaInfo.needUpdate("platform_common_settings_com.bytedance.settings.PlatformCommonSettings", "")) {
                    realSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                } else {
                    try {
                        // With one-SP mode on and the migration not yet marked done, local data is
                        // loaded once; setOneSpMigrateDone then makes later calls skip this load.
                        if ((realSettingsData == null) && mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("platform_common_settings_com.bytedance.settings.PlatformCommonSettings")) {
                            realSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("platform_common_settings_com.bytedance.settings.PlatformCommonSettings");
                        }
                    } catch (Throwable e) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
                        }
                    }
                }
            }
        }

        if (realSettingsData != null && mStorage != null) {
            JSONObject appSettings = realSettingsData.getAppSettings();
            if (appSettings != null && appSettings.has("platform_common_settings")) {
                // JSONObject.optLong gives 0 for an unconvertible value, which clears all flags.
                mStorage.putLong("platform_common_settings", appSettings.optLong("platform_common_settings"));
            }
            mStorage.apply();
            metaInfo.setStorageKeyUpdateToken("platform_common_settings_com.bytedance.settings.PlatformCommonSettings", realSettingsData.getToken());
        } else if (null != realSettingsData) {
            Storage storage = mStorage;
        }
    }
}
