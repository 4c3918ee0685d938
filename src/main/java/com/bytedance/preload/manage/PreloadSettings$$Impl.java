/*
 * Backs PreloadSettings with a storage-backed, in-memory-cached value for the single key
 * "tt_preload_manage". getPreloadConfig marks the key exposed and returns the cached object if
 * there is one. Otherwise it parses the stored JSON with Gson, falls back to a default
 * PreloadSettingConfig, and caches the result. updateSettings chooses the data to apply, writes
 * the key's raw JSON into storage, drops the cached object so the next read parses it again, and
 * records the data's token.
 */
package com.bytedance.preload.manage;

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

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PreloadSettings$$Impl implements PreloadSettings
{

  private static final int VERSION = 187076602;

  private static final Gson GSON = new Gson();

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Parsed objects keyed by settings key; an entry is removed whenever updateSettings writes that
   * key to storage.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * Makes fresh default instances for PreloadSettingConfig only; returns null for any other class.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      if (clazz == PreloadSettingConfig.class) return (T) new PreloadSettingConfig();
      return null;
    }
  };

  private Storage mStorage;

  private ExposedManager mExposedManager;

  private IEnsure iEnsure;

  public PreloadSettings$$Impl(Storage storage)
  {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Override
  @Nullable
  public PreloadSettingConfig getPreloadConfig() {
    mExposedManager.markExposed("tt_preload_manage");
    PreloadSettingConfig value;
    // ConcurrentHashMap never stores null, so a null from get here only means the entry was
    // removed between containsKey and get; a default is returned and the case is flagged through
    // ensureNotReachHere.
    if (mCachedSettings.containsKey("tt_preload_manage")) {
      value = (PreloadSettingConfig) mCachedSettings.get("tt_preload_manage");
      if (value == null) {
        value = InstanceCache.obtain(PreloadSettingConfig.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_preload_manage");
        }
      }
      return value;
    }
    if (mStorage != null && mStorage.contains("tt_preload_manage")) {
      String json = mStorage.getString("tt_preload_manage");
      try {
        // If Gson yields null, for example for an empty stored string, nothing is cached and null
        // is returned, which matches @Nullable.
        value = GSON.fromJson(json, new TypeToken<PreloadSettingConfig>() {}.getType());
      } catch (Exception e) {
        // A parse failure returns a default and caches it, so the same bad JSON is not parsed
        // again until the next update.
        value = InstanceCache.obtain(PreloadSettingConfig.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere(e, "gson from json error" + json);
        }
        e.printStackTrace();
      }
    } else {
      value = InstanceCache.obtain(PreloadSettingConfig.class, mInstanceCreator).create();
    }
    if (value != null) mCachedSettings.put("tt_preload_manage", value);
    return value;
  }

  @Override
  public void updateSettings(SettingsData data) {
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    if (data == null) {
      // The stored module version differs from VERSION, so local data is loaded and VERSION is
      // recorded; in one-SP mode the version is recorded only if local data was found.
      if (VERSION != metaInfo.getSettingsVersion("module_preload_settings_com.bytedance.preload.manage.PreloadSettings")) {
        SettingsData internal = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        if (internal != null) data = internal;
        try {
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (internal != null) {
              metaInfo.setSettingsVersion("module_preload_settings_com.bytedance.preload.manage.PreloadSettings", VERSION);
            }
          } else {
            metaInfo.setSettingsVersion("module_preload_settings_com.bytedance.preload.manage.PreloadSettings", VERSION);
          }
        } catch (Throwable t) {
          if (internal != null) {
            metaInfo.setSettingsVersion("module_preload_settings_com.bytedance.preload.manage.PreloadSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // The version matches, so local data is reloaded only when metaInfo reports that this
        // module needs an update.
        boolean needUpdate = metaInfo.needUpdate("module_preload_settings_com.bytedance.preload.manage.PreloadSettings", "");
        if (needUpdate) {
          SettingsData internal = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
          if (internal != null) data = internal;
        } else {
          try {
            if (data == null && mExposedManager.isUseOneSpForAppSettings()) {
              // The one-SP migration copies local data once and then marks itself done, so later
              // calls skip this step.
              if (!metaInfo.isOneSpMigrateDone("module_preload_settings_com.bytedance.preload.manage.PreloadSettings")) {
                SettingsData internal = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                if (internal != null) data = internal;
                metaInfo.setOneSpMigrateDone("module_preload_settings_com.bytedance.preload.manage.PreloadSettings");
              }
            }
          } catch (Throwable t) {
            if (iEnsure != null) {
              iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Without data or storage nothing is written and no token is recorded.
    if (data == null || mStorage == null) {
      return;
    }
    JSONObject body = data.getAppSettings();
    if (body != null) {
      if (body.has("tt_preload_manage")) {
        // Stores the raw JSON string and drops the cached object so the next getPreloadConfig
        // parses the new value; if the key is absent, the old stored value is kept.
        mStorage.putString("tt_preload_manage", body.optString("tt_preload_manage"));
        mCachedSettings.remove("tt_preload_manage");
      }
    }
    // apply and the token update run even when the payload did not contain the key.
    mStorage.apply();
    metaInfo.setStorageKeyUpdateToken("module_preload_settings_com.bytedance.preload.manage.PreloadSettings", data.getToken());
  }
}
