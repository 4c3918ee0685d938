/*
 * Serves the launch settings over a Storage. getColdStartConfig reads the raw JSON string stored
 * under "tt_code_start_config" and parses it with Gson into a ColdStartConfig. It caches each
 * non-null result in mCachedSettings, so later calls skip parsing. updateSettings writes fresh
 * JSON into the same storage key and evicts the cached object, so the next getter call parses the
 * new value. When updateSettings gets no data, it uses the version, update-token and migration
 * records in MetaInfo to decide whether to load the locally cached settings instead.
 */
package com.ss.android.article.news.launch;

import android.support.annotation.Nullable;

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
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LaunchSettings$$Impl implements LaunchSettings {

  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
  /**
   * Holds only successfully parsed values, so a missing or unparseable config is looked up in
   * storage again on every call.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> t) {
      return null;
    }
  };

  private ExposedManager mExposedManager;
  /**
   * Compared with the version MetaInfo recorded for this module; a mismatch makes a null update
   * reload the locally cached settings data.
   */
  private static final int VERSION = -1226488110;
  private static final Gson GSON = new Gson();

  private IEnsure iEnsure;
  private Storage mStorage;

  /**
   * A null storage is tolerated: the getter then returns null and updateSettings persists nothing.
   */
  public LaunchSettings$$Impl(Storage storage) {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }

  @Nullable
  @Override
  public ColdStartConfig getColdStartConfig() {
    // Exposure is marked on every call, including cache hits.
    mExposedManager.markExposed("tt_code_start_config");
    ColdStartConfig result;
    if (mCachedSettings.containsKey("tt_code_start_config")) {
      result = (ColdStartConfig) mCachedSettings.get("tt_code_start_config");
    } else {
      if (this.mStorage != null && this.mStorage.contains("tt_code_start_config")) {
        String json = this.mStorage
            .getString("tt_code_start_config");

        try {
          java.lang.reflect.Type type =
              new TypeToken<ColdStartConfig>() {
              }.getType();
          // Malformed JSON or any other parse exception yields null, which is returned but not
          // cached.
          result = GSON.fromJson(json, type);
        } catch (Exception e) {
          result = null;
          e.printStackTrace();
        }
      } else {
        result = null;
      }
      if (result != null) {
        mCachedSettings.put("tt_code_start_config", result);
      }
    }
    return result;
  }

  @Override
  public void updateSettings(SettingsData settingsData) {
    MetaInfo metaInfo = MetaInfo
        .getInstance(GlobalConfig.getContext());
    // A null argument means no fresh data was supplied, so one of three local-cache fallbacks
    // below may supply it.
    if (settingsData == null) {
      // On a version mismatch, VERSION is recorded. In one-SP mode it is recorded only if local
      // data was found, so a missing cache is retried on the next update.
      if (VERSION != metaInfo.getSettingsVersion("module_launch_settings_com.ss.android.article.news.launch.LaunchSettings")) {
        settingsData = LocalCache.getInstance(GlobalConfig.getContext())
            .getLocalSettingsData("");

        try {
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              metaInfo.setSettingsVersion("module_launch_settings_com.ss.android.article.news.launch.LaunchSettings", VERSION);
            }
          } else {
            metaInfo.setSettingsVersion("module_launch_settings_com.ss.android.article.news.launch.LaunchSettings", VERSION);
          }
        } catch (Throwable throwable) {
          // If the one-SP check throws, the version is still recorded when data was loaded, and
          // the error goes to iEnsure when that service exists.
          if (settingsData != null) {
            metaInfo.setSettingsVersion("module_launch_settings_com.ss.android.article.news.launch.LaunchSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      } else if (metaInfo.needUpdate("module_launch_settings_com.ss.android.article.news.launch.LaunchSettings", "")) {
        settingsData = LocalCache.getInstance(GlobalConfig.getContext())
            .getLocalSettingsData("");
      } else {
        try {
          if (settingsData == null) {
            // One-time migration: in one-SP mode the local data is loaded once, and the done flag
            // stops later null updates from reloading it.
            if (mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("module_launch_settings_com.ss.android.article.news.launch.LaunchSettings")) {
              settingsData = LocalCache.getInstance(GlobalConfig.getContext())
                  .getLocalSettingsData("");
              metaInfo.setOneSpMigrateDone("module_launch_settings_com.ss.android.article.news.launch.LaunchSettings");
            }
          }
        } catch (Throwable throwable) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      }
    }

    if (settingsData != null && this.mStorage != null) {
      JSONObject settings = settingsData.getAppSettings();

      // Only a present key overwrites storage, and the cached object is dropped so the next getter
      // reparses it. apply and the token update still run when the key is absent.
      if (settings != null && settings.has("tt_code_start_config")) {
        mStorage.putString("tt_code_start_config", settings.optString("tt_code_start_config"));
        mCachedSettings.remove("tt_code_start_config");
      }
      mStorage.apply();
      metaInfo.setStorageKeyUpdateToken("module_launch_settings_com.ss.android.article.news.launch.LaunchSettings",
                settingsData.getToken());
    } else if (settingsData != null) {
      Storage localStorage = this.mStorage;
    }
  }
}
