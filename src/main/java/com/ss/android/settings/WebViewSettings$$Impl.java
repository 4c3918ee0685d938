/*
 * Serves the WebView module's settings from a key-value Storage, turning stored strings into typed
 * objects and keeping parsed objects in memory. Each getter first marks its key as exposed through
 * ExposedManager. It then checks the in-memory maps, then Storage, and falls back to a default or
 * null when the key is absent. updateSettings writes fresh server values into Storage and drops
 * the matching cached objects, so the next getter call parses the new text. Object results are
 * cached per instance, while int and String results are read from Storage on every call.
 */
package com.ss.android.settings;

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
import com.ss.android.common.preload.PreloadSettingModel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class WebViewSettings$$Impl implements WebViewSettings {
  /**
   * Compared in updateSettings with the version recorded under this module's meta key; a mismatch
   * makes the module reload its data from the local cache.
   */
  private static final int VERSION = 749185081;

  /**
   * May be null; every read and write checks it first, and the getters then return their defaults.
   */
  private Storage mStorage;

  /**
   * Holds values of sticky keys, here only tt_webview_defense_config. updateSettings never removes
   * entries from it, so once filled a value stays for the life of this instance.
   */
  private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

  /**
   * Parsed objects by key. ConcurrentHashMap rejects null values, so only non-null results are put
   * here. A key can read back as null only if it is removed between containsKey and get.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  private static final Gson GSON = new Gson();

  /**
   * Builds the converter and default-provider instances that InstanceCache.obtain asks for; any
   * class not listed yields null.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(final Class<T> cls) {
      if (cls == WebViewConfig.class) {
        return (T)new WebViewConfig();
      }
      if (cls == CommonListTypeConverter.class) {
        return (T)new CommonListTypeConverter();
      }
      if (cls == ByteWebViewSettingConfig.class) {
        return (T)new ByteWebViewSettingConfig();
      }
      if (cls == WebViewDefenseConfig.Parser.class) {
        return (T)new WebViewDefenseConfig.Parser();
      }
      if (cls == WebViewDataTestConfig.class) {
        return (T)new WebViewDataTestConfig();
      }
      if (cls == JSONObjectTypeConverter.class) {
        return (T)new JSONObjectTypeConverter();
      }
      if (cls == JSONObjectTypeConverter.class) {
        return (T)new JSONObjectTypeConverter();
      }
      if (cls == PreloadSettingModel.Parser.class) {
        return (T)new PreloadSettingModel.Parser();
      }
      return null;
    }
  };

  private ExposedManager mExposedManager;

  /**
   * Error reporter looked up from ServiceManager; it may be null, so every use is guarded.
   */
  private IEnsure iEnsure;

  /**
   * Both collaborators are fetched once here and shared by all getters.
   */
  public WebViewSettings$$Impl(Storage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

  /**
   * The key is marked exposed on every call, cache hits included. Missing storage, a missing key
   * and a Gson failure all fall back to the default built by WebViewConfig's create().
   */
  @Override
  @Nullable
  public WebViewConfig getWebViewCommonConfig() {
    // SettingsGetter section
    mExposedManager.markExposed("tt_webview_config");
    WebViewConfig value = null;
    if (mCachedSettings.containsKey("tt_webview_config")) {
      value = (WebViewConfig)mCachedSettings.get("tt_webview_config");
      // Reached only when updateSettings removed the key between containsKey and get. The default
      // is returned but not cached, and the race is reported.
      if (value == null) {
        value = InstanceCache.obtain(WebViewConfig.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_webview_config");
        }
      }
    } else {
      // No stored value: the default comes from obtaining a WebViewConfig through mInstanceCreator
      // and calling its create().
      if (mStorage == null || !mStorage.contains("tt_webview_config")) {
        value = InstanceCache.obtain(WebViewConfig.class, mInstanceCreator).create();
      } else {
        String jsonValue = mStorage.getString("tt_webview_config");
        try {
          // The anonymous TypeToken carries the full target type to Gson.
          value = GSON.fromJson(jsonValue, new TypeToken<WebViewConfig>(){}.getType());
         } catch (Exception e0) {
          // Malformed JSON yields the default, which is cached below, so the bad string is not
          // parsed again until updateSettings replaces the key.
          value = InstanceCache.obtain(WebViewConfig.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e0, "gson from json error" + jsonValue);
          }
          e0.printStackTrace();
        }
      }
      // Gson returns null for an empty stored string. That null is not cached, so the next call
      // reads storage again.
      if (value != null) {
        mCachedSettings.put("tt_webview_config", value);
      }
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * There is no default provider here. An absent key returns null and caches nothing, so every
   * call checks storage again until the key appears.
   */
  @Override
  @Nullable
  public List<String> getWebViewAutoPlayWhiteList() {
    // TypeConverter section
    CommonListTypeConverter converter;
    // end TypeConverter section

    // SettingsGetter section
    mExposedManager.markExposed("tt_web_media_auto_play_white_list");
    List<String> value = null;
    if (mCachedSettings.containsKey("tt_web_media_auto_play_white_list")) {
      value = (List<String>)mCachedSettings.get("tt_web_media_auto_play_white_list");
    } else {
      if (mStorage == null || !mStorage.contains("tt_web_media_auto_play_white_list")) {
      } else {
        String jsonValue = mStorage.getString("tt_web_media_auto_play_white_list");

        // TypeConverter section
        converter = InstanceCache.obtain(CommonListTypeConverter.class, mInstanceCreator);
        // The converter call has no try/catch here, so an exception thrown by to() reaches the
        // caller and nothing is cached.
        value = (List<String>) converter.to(jsonValue);
        // end TypeConverter section
      }
      if (value != null) {
        mCachedSettings.put("tt_web_media_auto_play_white_list", value);
      }
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Plain int read from storage on every call and never cached; it is 0 when storage or the key is
   * missing.
   */
  @Override
  public int getWebViewTraceConfig() {
    // SettingsGetter section
    mExposedManager.markExposed("tt_web_view_trace_enable");
    int value = 0;
    if (mStorage != null && mStorage.contains("tt_web_view_trace_enable")) {
      value = mStorage.getInt("tt_web_view_trace_enable");
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Parse failures are only printed: value stays null, nothing is cached, and the stored string is
   * parsed again on the next call.
   */
  @Override
  @Nullable
  public AdblockWebSettings getAdblockSettings() {
    // SettingsGetter section
    mExposedManager.markExposed("tt_web_adblock_settings");
    AdblockWebSettings value = null;
    if (mCachedSettings.containsKey("tt_web_adblock_settings")) {
      value = (AdblockWebSettings)mCachedSettings.get("tt_web_adblock_settings");
    } else {
      if (mStorage == null || !mStorage.contains("tt_web_adblock_settings")) {
      } else {
        String jsonValue = mStorage.getString("tt_web_adblock_settings");
        try {
          value = GSON.fromJson(jsonValue, new TypeToken<AdblockWebSettings>(){}.getType());
         } catch (Exception e0) {
          e0.printStackTrace();
        }
      }
      if (value != null) {
        mCachedSettings.put("tt_web_adblock_settings", value);
      }
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Read from storage on every call; the empty default is returned when storage or the key is
   * missing.
   */
  @Override
  public String getSslErrorSpecialHost() {
    // SettingsGetter section
    mExposedManager.markExposed("ssl_error_specail_host");
    String value = "";
    if (mStorage != null && mStorage.contains("ssl_error_specail_host")) {
      value = mStorage.getString("ssl_error_specail_host");
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Same uncached int lookup as getWebViewTraceConfig, for ssl_error_handle.
   */
  @Override
  public int getSslErrorIgnoreSetting() {
    // SettingsGetter section
    mExposedManager.markExposed("ssl_error_handle");
    int value = 0;
    if (mStorage != null && mStorage.contains("ssl_error_handle")) {
      value = mStorage.getInt("ssl_error_handle");
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Same path as getWebViewCommonConfig, with ByteWebViewSettingConfig supplying the default and
   * being cached after a Gson failure.
   */
  @Override
  @Nullable
  public ByteWebViewSettingConfig getByteWebViewConfig() {
    // SettingsGetter section
    mExposedManager.markExposed("tt_bytewebview_config");
    ByteWebViewSettingConfig value = null;
    if (mCachedSettings.containsKey("tt_bytewebview_config")) {
      value = (ByteWebViewSettingConfig)mCachedSettings.get("tt_bytewebview_config");
      if (value == null) {
        value = InstanceCache.obtain(ByteWebViewSettingConfig.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_bytewebview_config");
        }
      }
    } else {
      if (mStorage == null || !mStorage.contains("tt_bytewebview_config")) {
        value = InstanceCache.obtain(ByteWebViewSettingConfig.class, mInstanceCreator).create();
      } else {
        String jsonValue = mStorage.getString("tt_bytewebview_config");
        try {
          value = GSON.fromJson(jsonValue, new TypeToken<ByteWebViewSettingConfig>(){}.getType());
         } catch (Exception e0) {
          value = InstanceCache.obtain(ByteWebViewSettingConfig.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e0, "gson from json error" + jsonValue);
          }
          e0.printStackTrace();
        }
      }
      if (value != null) {
        mCachedSettings.put("tt_bytewebview_config", value);
      }
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Sticky lookup. The first non-null result, parsed or default, is copied into mStickySettings
   * and returned on every later call, even after updateSettings stores a new value and drops the
   * cached one.
   */
  @Override
  @Nullable
  public WebViewDefenseConfig getDefenseConfig() {
    // TypeConverter section
    WebViewDefenseConfig.Parser converter;
    // end TypeConverter section

    // SettingsGetter section
    mExposedManager.markExposed("tt_webview_defense_config");
    WebViewDefenseConfig value = null;
    if (mStickySettings.containsKey("tt_webview_defense_config")) {
      value = (WebViewDefenseConfig)mStickySettings.get("tt_webview_defense_config");
    } else {
      if (mCachedSettings.containsKey("tt_webview_defense_config")) {
        value = (WebViewDefenseConfig)mCachedSettings.get("tt_webview_defense_config");
        if (value == null) {
          // The Parser serves both roles: create() builds the default and to() parses the stored
          // text.
          value = InstanceCache.obtain(WebViewDefenseConfig.Parser.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null tt_webview_defense_config");
          }
        }
      } else {
        if (mStorage == null || !mStorage.contains("tt_webview_defense_config")) {
          value = InstanceCache.obtain(WebViewDefenseConfig.Parser.class, mInstanceCreator).create();
        } else {
          String jsonValue = mStorage.getString("tt_webview_defense_config");

          // TypeConverter section
          converter = InstanceCache.obtain(WebViewDefenseConfig.Parser.class, mInstanceCreator);
          // Exceptions from the parser are not caught here, so they reach the caller and neither
          // map is filled.
          value = (WebViewDefenseConfig) converter.to(jsonValue);
          // end TypeConverter section
        }
        if (value != null) {
          mCachedSettings.put("tt_webview_defense_config", value);
        }
      }
      // Runs on both the cache-hit and fresh-load paths, so the value is pinned the first time it
      // is read.
      if (value != null) {
        mStickySettings.put("tt_webview_defense_config", value);
      }
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Same path as getWebViewCommonConfig, with WebViewDataTestConfig supplying the default.
   */
  @Override
  @Nullable
  public WebViewDataTestConfig getCoreDataTestConfig() {
    // SettingsGetter section
    mExposedManager.markExposed("tt_core_data_test");
    WebViewDataTestConfig value = null;
    if (mCachedSettings.containsKey("tt_core_data_test")) {
      value = (WebViewDataTestConfig)mCachedSettings.get("tt_core_data_test");
      if (value == null) {
        value = InstanceCache.obtain(WebViewDataTestConfig.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_core_data_test");
        }
      }
    } else {
      if (mStorage == null || !mStorage.contains("tt_core_data_test")) {
        value = InstanceCache.obtain(WebViewDataTestConfig.class, mInstanceCreator).create();
      } else {
        String jsonValue = mStorage.getString("tt_core_data_test");
        try {
          value = GSON.fromJson(jsonValue, new TypeToken<WebViewDataTestConfig>(){}.getType());
         } catch (Exception e0) {
          value = InstanceCache.obtain(WebViewDataTestConfig.class, mInstanceCreator).create();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e0, "gson from json error" + jsonValue);
          }
          e0.printStackTrace();
        }
      }
      if (value != null) {
        mCachedSettings.put("tt_core_data_test", value);
      }
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Converted by JSONObjectTypeConverter. The result is null when the key is absent and is then
   * not cached, so storage is checked again on each call.
   */
  @Override
  @Nullable
  public JSONObject getLoadMoreByDetailConfig() {
    // TypeConverter section
    JSONObjectTypeConverter converter;
    // end TypeConverter section

    // SettingsGetter section
    mExposedManager.markExposed("tt_feed_load_by_detail");
    JSONObject value = null;
    if (mCachedSettings.containsKey("tt_feed_load_by_detail")) {
      value = (JSONObject)mCachedSettings.get("tt_feed_load_by_detail");
    } else {
      if (mStorage == null || !mStorage.contains("tt_feed_load_by_detail")) {
      } else {
        String jsonValue = mStorage.getString("tt_feed_load_by_detail");

        // TypeConverter section
        converter = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator);
        value = (JSONObject) converter.to(jsonValue);
        // end TypeConverter section
      }
      if (value != null) {
        mCachedSettings.put("tt_feed_load_by_detail", value);
      }
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Same lookup as getLoadMoreByDetailConfig, applied to the white-screen detection key.
   */
  @Override
  @Nullable
  public JSONObject getWebViewWhiteScreenDetectSettings() {
    // TypeConverter section
    JSONObjectTypeConverter converter;
    // end TypeConverter section

    // SettingsGetter section
    mExposedManager.markExposed("tt_webview_white_screen_detect_settings");
    JSONObject value = null;
    if (mCachedSettings.containsKey("tt_webview_white_screen_detect_settings")) {
      value = (JSONObject)mCachedSettings.get("tt_webview_white_screen_detect_settings");
    } else {
      if (mStorage == null || !mStorage.contains("tt_webview_white_screen_detect_settings")) {
      } else {
        String jsonValue = mStorage.getString("tt_webview_white_screen_detect_settings");

        // TypeConverter section
        converter = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator);
        value = (JSONObject) converter.to(jsonValue);
        // end TypeConverter section
      }
      if (value != null) {
        mCachedSettings.put("tt_webview_white_screen_detect_settings", value);
      }
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * Like getDefenseConfig without the sticky layer: PreloadSettingModel.Parser supplies both the
   * default and the parsing, and new values replace the cached model after updateSettings.
   */
  @Override
  @Nullable
  public PreloadSettingModel getPreloadCacheConfig() {
    // TypeConverter section
    PreloadSettingModel.Parser converter;
    // end TypeConverter section

    // SettingsGetter section
    mExposedManager.markExposed("tt_preload_cache");
    PreloadSettingModel value = null;
    if (mCachedSettings.containsKey("tt_preload_cache")) {
      value = (PreloadSettingModel)mCachedSettings.get("tt_preload_cache");
      if (value == null) {
        value = InstanceCache.obtain(PreloadSettingModel.Parser.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_preload_cache");
        }
      }
    } else {
      if (mStorage == null || !mStorage.contains("tt_preload_cache")) {
        value = InstanceCache.obtain(PreloadSettingModel.Parser.class, mInstanceCreator).create();
      } else {
        String jsonValue = mStorage.getString("tt_preload_cache");

        // TypeConverter section
        converter = InstanceCache.obtain(PreloadSettingModel.Parser.class, mInstanceCreator);
        value = (PreloadSettingModel) converter.to(jsonValue);
        // end TypeConverter section
      }
      if (value != null) {
        mCachedSettings.put("tt_preload_cache", value);
      }
    }
    // end SettingsGetter section
    return value;
  }

  /**
   * A null argument means no fresh server data, so the method first decides whether to reload
   * locally cached data. Only then does it write anything.
   */
  @Override
  public void updateSettings(SettingsData settingsData) {
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    if (settingsData == null) {
      // 版本号不一致时，从本地缓存读取settings
      if (VERSION !=  metaInfo.getSettingsVersion("module_webview_settings_com.ss.android.settings.WebViewSettings")) {
        // A version mismatch reloads the local data for all keys and records VERSION, so later
        // calls with matching versions skip this branch.
        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
        try {
          // In one-SP mode the version is recorded only when local data was found, so an empty
          // load is retried on the next call. Otherwise it is recorded unconditionally.
          if (mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              metaInfo.setSettingsVersion("module_webview_settings_com.ss.android.settings.WebViewSettings", VERSION);
            }
          } else {
            metaInfo.setSettingsVersion("module_webview_settings_com.ss.android.settings.WebViewSettings", VERSION);
          }
        } catch (Throwable t) {
          // If the mode query throws, the stricter rule applies and the error is reported.
          if (settingsData != null) {
            metaInfo.setSettingsVersion("module_webview_settings_com.ss.android.settings.WebViewSettings", VERSION);
          }
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      } else if (metaInfo.needUpdate("module_webview_settings_com.ss.android.settings.WebViewSettings", "")) {
        // The versions match but MetaInfo reports a pending update for this module, so local data
        // is reloaded without touching the version.
        settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
      } else {
        try {
          // Otherwise one-SP mode triggers a one-time migration: local data is loaded and the
          // module is marked migrated, so later calls skip it.
          if (settingsData == null && mExposedManager.isUseOneSpForAppSettings()) {
            if (!metaInfo.isOneSpMigrateDone("module_webview_settings_com.ss.android.settings.WebViewSettings")) {
              settingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
              metaInfo.setOneSpMigrateDone("module_webview_settings_com.ss.android.settings.WebViewSettings");
            }
          }
        } catch (Throwable t) {
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
    }
    // Writes happen only when both data and storage exist; otherwise nothing changes, including
    // the update token.
    if (settingsData != null && mStorage != null) {
      // Every key is read from the app-settings object, including those declared with
      // AbSettingGetter.
      JSONObject jsonObj = settingsData.getAppSettings();
      if (jsonObj != null) {
        // Only keys present in the payload are overwritten, and absent keys keep their stored
        // value. Object keys store the raw JSON text from optString and drop their cached object,
        // so the next getter parses the new text.
        if (jsonObj.has("tt_webview_config")) {
          mStorage.putString("tt_webview_config", jsonObj.optString("tt_webview_config"));
          mCachedSettings.remove("tt_webview_config");
        }
        if (jsonObj.has("tt_web_media_auto_play_white_list")) {
          mStorage.putString("tt_web_media_auto_play_white_list", jsonObj.optString("tt_web_media_auto_play_white_list"));
          mCachedSettings.remove("tt_web_media_auto_play_white_list");
        }
        if (jsonObj.has("tt_web_view_trace_enable")) {
          // optInt coerces numeric strings, so "2" is stored as 2, and it yields 0 for values it
          // cannot convert. Int keys have no cache entry to drop.
          mStorage.putInt("tt_web_view_trace_enable", jsonObj.optInt("tt_web_view_trace_enable"));
        }
        if (jsonObj.has("tt_web_adblock_settings")) {
          mStorage.putString("tt_web_adblock_settings", jsonObj.optString("tt_web_adblock_settings"));
          mCachedSettings.remove("tt_web_adblock_settings");
        }
        if (jsonObj.has("ssl_error_specail_host")) {
          mStorage.putString("ssl_error_specail_host", jsonObj.optString("ssl_error_specail_host"));
        }
        if (jsonObj.has("ssl_error_handle")) {
          mStorage.putInt("ssl_error_handle", jsonObj.optInt("ssl_error_handle"));
        }
        if (jsonObj.has("tt_bytewebview_config")) {
          mStorage.putString("tt_bytewebview_config", jsonObj.optString("tt_bytewebview_config"));
          mCachedSettings.remove("tt_bytewebview_config");
        }
        if (jsonObj.has("tt_webview_defense_config")) {
          mStorage.putString("tt_webview_defense_config", jsonObj.optString("tt_webview_defense_config"));
          // Dropping the cached defense value leaves mStickySettings untouched, so an instance
          // that already read it keeps the old object.
          mCachedSettings.remove("tt_webview_defense_config");
        }
        if (jsonObj.has("tt_core_data_test")) {
          mStorage.putString("tt_core_data_test", jsonObj.optString("tt_core_data_test"));
          mCachedSettings.remove("tt_core_data_test");
        }
        if (jsonObj.has("tt_feed_load_by_detail")) {
          mStorage.putString("tt_feed_load_by_detail", jsonObj.optString("tt_feed_load_by_detail"));
          mCachedSettings.remove("tt_feed_load_by_detail");
        }
        if (jsonObj.has("tt_webview_white_screen_detect_settings")) {
          mStorage.putString("tt_webview_white_screen_detect_settings", jsonObj.optString("tt_webview_white_screen_detect_settings"));
          mCachedSettings.remove("tt_webview_white_screen_detect_settings");
        }
        if (jsonObj.has("tt_preload_cache")) {
          mStorage.putString("tt_preload_cache", jsonObj.optString("tt_preload_cache"));
          mCachedSettings.remove("tt_preload_cache");
        }
      }
      // Commits the batch. It runs even when the payload had no app settings, and the token below
      // is recorded either way.
      mStorage.apply();
      metaInfo.setStorageKeyUpdateToken("module_webview_settings_com.ss.android.settings.WebViewSettings", settingsData.getToken());
    }
  }
}
