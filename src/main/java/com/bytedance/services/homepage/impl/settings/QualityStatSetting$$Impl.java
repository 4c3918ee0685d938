/*
 * Exposes one settings entry, a QualityStatConfig stored as a string under
 * "user_perceptible_switch", and refreshes it from SettingsData. A read marks the key exposed and
 * returns the in-memory parsed object if one is cached. Otherwise it converts the stored string
 * through a converter obtained from InstanceCache and caches the result. updateSettings picks a
 * data source, either the data passed in or, when that is null, locally cached settings chosen by
 * version, needUpdate or one-SP migration state. It then writes the key, evicts the cached object,
 * applies the storage and records the data token.
 */
package com.bytedance.services.homepage.impl.settings;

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

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class QualityStatSetting$$Impl implements QualityStatSetting {
   private static final Gson GSON = new Gson();
   /**
    * The same value appears as a literal in updateSettings, where it is compared against and
    * stored as the settings version.
    */
   private static final int VERSION = 1248268370;
   private ExposedManager mExposedManager;
   private final InstanceCreator mInstanceCreator;
   private Storage mStorage;
   private IEnsure iEnsure;

   private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
   private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
   /**
    * Parsed configs keyed by setting key; an entry is removed whenever updateSettings writes a new
    * string for it.
    */
   private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

   public QualityStatSetting$$Impl(Storage storage) {
      this.mInstanceCreator = new InstanceCreator() {
         @Override
         public <T> T create(Class<T> cls) {
            return cls == QualityStatConfig.QualityStatConfigConverter.class ? (T) new QualityStatConfig.QualityStatConfigConverter() : null;
         }
      };
      this.mStorage = storage;
      // Looked up once here using the global context and reused by every read and update.
      this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
      this.iEnsure = ServiceManager.getService(IEnsure.class);
   }

   @Override
   @Nullable
   public QualityStatConfig getQualityStatConfig() {
      // Exposure is recorded on every call, including cache hits.
      this.mExposedManager.markExposed("user_perceptible_switch");
      // Only non-null configs are ever put, so a cache hit always returns a config.
      if (this.mCachedSettings.containsKey("user_perceptible_switch")) {
         return (QualityStatConfig)this.mCachedSettings.get("user_perceptible_switch");
      } else {
         QualityStatConfig config = null;
         if (this.mStorage != null && this.mStorage.contains("user_perceptible_switch")) {
            String value = this.mStorage.getString("user_perceptible_switch");
            // The converter's to() returns a config even for empty or unparsable text, so any
            // stored key yields a non-null result here.
            config = InstanceCache.obtain(QualityStatConfig.QualityStatConfigConverter.class, this.mInstanceCreator).to(value);
         }

         // Nothing is cached when storage is null or lacks the key, so the next call checks
         // storage again.
         if (config != null) {
            this.mCachedSettings.put("user_perceptible_switch", config);
         }

         return config;
      }
   }

   @Override
   public void updateSettings(SettingsData data) {
      MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
      if (data == null) {
         // Reload locally cached settings when the stored settings version differs
         if (1248268370 != metaInfo.getSettingsVersion("tt_quality_stat_setting_com.bytedance.services.homepage.impl.settings.QualityStatSetting")) {
            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");

            try {
               // In one-SP mode the version is recorded only if local data was found; otherwise it
               // is recorded unconditionally.
               if (this.mExposedManager.isUseOneSpForAppSettings()) {
                  if (data != null) {
                     metaInfo.setSettingsVersion("tt_quality_stat_setting_com.bytedance.services.homepage.impl.settings.QualityStatSetting", 1248268370);
                  }
               } else {
                  metaInfo.setSettingsVersion("tt_quality_stat_setting_com.bytedance.services.homepage.impl.settings.QualityStatSetting", 1248268370);
               }
            } catch (Throwable e) {
               // If the mode check throws, the version is still recorded when data was found, and
               // the failure is reported.
               if (data != null) {
                  metaInfo.setSettingsVersion("tt_quality_stat_setting_com.bytedance.services.homepage.impl.settings.QualityStatSetting", 1248268370);
               }

               if (this.iEnsure != null) {
                  this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
               }
            }
         } else if (metaInfo.needUpdate("tt_quality_stat_setting_com.bytedance.services.homepage.impl.settings.QualityStatSetting", "")) {
            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
         } else {
            try {
               // One-time migration: in one-SP mode, local data is loaded once and the migration
               // is marked done so later calls skip it.
               if (data == null && this.mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("tt_quality_stat_setting_com.bytedance.services.homepage.impl.settings.QualityStatSetting")) {
                  data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                  metaInfo.setOneSpMigrateDone("tt_quality_stat_setting_com.bytedance.services.homepage.impl.settings.QualityStatSetting");
               }
            } catch (Throwable e) {
               if (this.iEnsure != null) {
                  this.iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
               }
            }
         }
      }

      // The apply and token update run whenever data exists, even if appSettings lacks the key.
      if (data != null && this.mStorage != null) {
         JSONObject appSettings = data.getAppSettings();
         if (appSettings != null && appSettings.has("user_perceptible_switch")) {
            this.mStorage.putString("user_perceptible_switch", appSettings.optString("user_perceptible_switch"));
            // Eviction follows the write so the next getQualityStatConfig re-parses the new string
            // rather than returning the old object.
            this.mCachedSettings.remove("user_perceptible_switch");
         }

         this.mStorage.apply();
         // The token is recorded only after the new values have been applied to storage.
         metaInfo.setStorageKeyUpdateToken("tt_quality_stat_setting_com.bytedance.services.homepage.impl.settings.QualityStatSetting", data.getToken());
      }
   }
}
