/*
 * Serves each detail-page setting from a key-value Storage. When the storage lacks a key, the
 * registered migrations are tried, and otherwise a default is used; parsed object values are kept
 * in a memo map. Every getter first records the key with ExposedManager, and object-typed getters
 * then check mCachedSettings before touching storage, while string and int getters read storage on
 * every call. A value found only in a migration is copied into storage and applied, so later calls
 * find it there. updateSettings writes new values into storage and evicts the matching memo
 * entries, so the next getter call parses the fresh text.
 */
package com.bytedance.services.detail.impl.settings;

import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.services.detail.api.settings.CheckInfoSettings;
import com.bytedance.services.detail.impl.model.DetailCommonConfigData;
import com.bytedance.services.detail.impl.model.DetailShareUgConfigData;
import com.bytedance.services.detail.impl.model.DetailTagStyleConfigModel;
import com.bytedance.services.detail.impl.model.TitleBarShowFansConfigModel;
import com.bytedance.article.common.settings.ImageSettingMigration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.article.base.feature.feed.ArticleDetailFetcherConfig;
import com.ss.android.image.Image;
import com.ss.android.settings.JSONObjectTypeConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ArticleAppSettings$$Impl implements ArticleAppSettings {
  /**
   * One Gson instance is shared by the Image and List<String> getters, which deserialize through a
   * TypeToken so the generic target type survives erasure.
   */
  private static final Gson GSON = new Gson();

  /**
   * May be null; then every getter skips both storage and migrations and returns its default, and
   * updateSettings writes nothing.
   */
  private Storage mStorage;

  private  final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

  private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

  /**
   * Holds only parsed, non-null objects for the object-typed keys; string and int getters never
   * use it. An entry lives until updateSettings removes its key after writing a new value.
   */
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

  /**
   * Searched in list order when storage lacks a key; the first migration that has the key supplies
   * the value and the rest are not consulted.
   */
  private final ArrayList<Migration> mMigrations = new ArrayList<Migration>();

  /**
   * Factory handed to InstanceCache.obtain for converters, default providers and the migration;
   * any class not tested here gets null from this factory.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> tClass) {
      if (tClass == DefaultDetailShareUgConfigData.class) {
        return (T) new DefaultDetailShareUgConfigData();
      }
      if (tClass == DetailShareUgTypeConverter.class) {
        return (T) new DetailShareUgTypeConverter();
      }
      if (tClass == DetailCommonConfigDataProvider.class) {
        return (T) new DetailCommonConfigDataProvider();
      }
      if ( tClass == JSONObjectTypeConverter.class) {
        return (T) new JSONObjectTypeConverter();
      }
      if ( tClass == ArticleDetailFetcherConfig.Converter.class) {
        return (T) new ArticleDetailFetcherConfig.Converter();
      }
      if ( tClass == JSONObjectTypeConverter.class) {
        return (T) new JSONObjectTypeConverter();
      }
      if ( tClass == JSONObjectTypeConverter.class) {
        return (T) new JSONObjectTypeConverter();
      }
      if ( tClass == CheckInfoSettings.DefaultCheckInfoSettingProvider.class) {
        return (T) new CheckInfoSettings.DefaultCheckInfoSettingProvider();
      }
      if ( tClass == CheckInfoSettings.CheckInfoSettingConverter.class) {
        return (T) new CheckInfoSettings.CheckInfoSettingConverter();
      }
      if ( tClass == TitleBarShowFansConfigModel.class) {
        return (T) new TitleBarShowFansConfigModel();
      }
      if ( tClass == DetailTagStyleConfigModel.class) {
        return (T) new DetailTagStyleConfigModel();
      }
      if ( tClass == ImageSettingMigration.class) {
        return (T) new ImageSettingMigration();
      }
      return null;
    }
  };

  /**
   * Must complete before any getter runs, because every getter calls mExposedManager without a
   * null check; iEnsure may be null and is checked before each use.
   */
  public  ArticleAppSettings$$Impl(final Storage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
    iEnsure = ServiceManager.getService(IEnsure.class);
    // Registers the single migration source that all getters consult.
    mMigrations.add(InstanceCache.obtain(ImageSettingMigration.class, mInstanceCreator));
  }

  private ExposedManager mExposedManager;
  private IEnsure iEnsure;
  /**
   * Compared with the version MetaInfo holds for this module; a mismatch makes updateSettings load
   * the local settings copy and record this value.
   */
  private static final int VERSION = -1817166493;

  @Override
  @Nullable
  public DetailShareUgConfigData getDetailShareUgConfig() {
    // Exposure is recorded before any lookup, so memo hits are counted as well.
    mExposedManager.markExposed("tt_share_ug_config");
    DetailShareUgConfigData result = null;

    // A memo hit returns without reading storage or parsing.
    if (mCachedSettings.containsKey("tt_share_ug_config")) {
      result = (DetailShareUgConfigData)  mCachedSettings.get("tt_share_ug_config");

      // ConcurrentHashMap stores no null values, so get returns null after containsKey only if
      // updateSettings removed the key in between. The default is then built and the event
      // reported, but nothing is memoized.
      if (null == result) {
        result = InstanceCache.obtain(DefaultDetailShareUgConfigData.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_share_ug_config");
        }
      }
      return result;
    }

// Stored text is parsed by the converter; a null parse result is returned as is and not memoized,
// so the default provider is not used on this path and the next call parses again.
if (mStorage != null && mStorage.contains("tt_share_ug_config")) {
  String content = mStorage.getString("tt_share_ug_config");
  result = InstanceCache.obtain(DetailShareUgTypeConverter.class, mInstanceCreator).to(content);
} else {
  // Copy the value from an older storage into the current one
  for (Migration migration : mMigrations) {
    // Copying requires non-null storage, so with storage null the loop never matches and the
    // default below is returned.
    if (migration.contains("tt_share_ug_config") && mStorage != null) {
      String content = migration.getString("tt_share_ug_config");
      // Example: storage lacks the key and the migration holds text T, so T is written and
      // applied, then parsed, memoized if non-null, and returned; the next call hits the memo.
      mStorage.putString("tt_share_ug_config", content);
      mStorage.apply();
      result = InstanceCache.obtain(DetailShareUgTypeConverter.class, mInstanceCreator).to(content);
      if (null != result) {
        mCachedSettings.put("tt_share_ug_config", result);
      }
      // Returns directly, so a null parse of migrated text also bypasses the default provider.
      return result;
    }
  }

  // Reached only when neither storage nor any migration has the key.
  result = InstanceCache.obtain(DefaultDetailShareUgConfigData.class, mInstanceCreator).create();


}

// The default is memoized too, so later calls skip storage and migrations.
if (null != result) {
  mCachedSettings.put("tt_share_ug_config", result);
}


return result;
  }

  @Override
  public String getFEArticleAssets() {
    mExposedManager.markExposed("fe_article_assets");
    String result = "";

    if (mStorage != null && mStorage.contains("fe_article_assets")) {
  String content = mStorage.getString("fe_article_assets");
  result = content;
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("fe_article_assets") && mStorage != null) {
      String content = migration.getString("fe_article_assets");
      mStorage.putString("fe_article_assets", content);
      mStorage.apply();
      result = content;
      return result;
    }
  }


}


return result;
  }

  @Override
  public int getForceNoHwAcceleration() {
    mExposedManager.markExposed("force_no_hw_acceleration");
    int result = 0;

    if (mStorage != null && mStorage.contains("force_no_hw_acceleration")) {
  int content = mStorage.getInt("force_no_hw_acceleration");
  result = content;
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("force_no_hw_acceleration") && mStorage != null) {
      int content = migration.getInt("force_no_hw_acceleration");
      mStorage.putInt("force_no_hw_acceleration", content);
      mStorage.apply();
      result = content;
      return result;
    }
  }


}


return result;
  }

  @Override
  @Nullable
  public DetailCommonConfigData getDetailCommonConfig() {
    mExposedManager.markExposed("tt_article_detail_common_config");
    DetailCommonConfigData result = null;

    if (mCachedSettings.containsKey("tt_article_detail_common_config")) {
      result = (DetailCommonConfigData)  mCachedSettings.get("tt_article_detail_common_config");

      if (null == result) {
        result = InstanceCache.obtain(DetailCommonConfigDataProvider.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_article_detail_common_config");
        }
      }
      return result;
    }

if (mStorage != null && mStorage.contains("tt_article_detail_common_config")) {
  String content = mStorage.getString("tt_article_detail_common_config");
  result = InstanceCache.obtain(DetailCommonConfigDataProvider.class, mInstanceCreator).to(content);
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_article_detail_common_config") && mStorage != null) {
      String content = migration.getString("tt_article_detail_common_config");
      mStorage.putString("tt_article_detail_common_config", content);
      mStorage.apply();
      result = InstanceCache.obtain(DetailCommonConfigDataProvider.class, mInstanceCreator).to(content);
      if (null != result) {
        mCachedSettings.put("tt_article_detail_common_config", result);
      }
      return result;
    }
  }

  result = InstanceCache.obtain(DetailCommonConfigDataProvider.class, mInstanceCreator).create();


}

if (null != result) {
  mCachedSettings.put("tt_article_detail_common_config", result);
}


return result;
  }

  @Override
  @Nullable
  public JSONObject getArticleShareImgConfig() {
    mExposedManager.markExposed("tt_article_share_img_config");
    JSONObject result = null;

    if (mCachedSettings.containsKey("tt_article_share_img_config")) {
      result = (JSONObject)  mCachedSettings.get("tt_article_share_img_config");

      return result;
    }

if (mStorage != null && mStorage.contains("tt_article_share_img_config")) {
  String content = mStorage.getString("tt_article_share_img_config");
  result = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to(content);
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_article_share_img_config") && mStorage != null) {
      String content = migration.getString("tt_article_share_img_config");
      mStorage.putString("tt_article_share_img_config", content);
      mStorage.apply();
      result = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to(content);
      if (null != result) {
        mCachedSettings.put("tt_article_share_img_config", result);
      }
      return result;
    }
  }


}

if (null != result) {
  mCachedSettings.put("tt_article_share_img_config", result);
}


return result;
  }

  @Override
  public String getH5Settings() {
    mExposedManager.markExposed("h5_settings");
    String result = "";

    if (mStorage != null && mStorage.contains("h5_settings")) {
  String content = mStorage.getString("h5_settings");
  result = content;
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("h5_settings") && mStorage != null) {
      String content = migration.getString("h5_settings");
      mStorage.putString("h5_settings", content);
      mStorage.apply();
      result = content;
      return result;
    }
  }


}


return result;
  }

  @Override
  @Nullable
  public ArticleDetailFetcherConfig.TTContentTimeoutOption getContentTimeoutOption() {
    mExposedManager.markExposed("tt_content_timeout_options");
    ArticleDetailFetcherConfig.TTContentTimeoutOption result = null;

    if (mCachedSettings.containsKey("tt_content_timeout_options")) {
      result = (ArticleDetailFetcherConfig.TTContentTimeoutOption)  mCachedSettings.get("tt_content_timeout_options");

      return result;
    }

if (mStorage != null && mStorage.contains("tt_content_timeout_options")) {
  String content = mStorage.getString("tt_content_timeout_options");
  result = InstanceCache.obtain(ArticleDetailFetcherConfig.Converter.class, mInstanceCreator).to(content);
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_content_timeout_options") && mStorage != null) {
      String content = migration.getString("tt_content_timeout_options");
      mStorage.putString("tt_content_timeout_options", content);
      mStorage.apply();
      result = InstanceCache.obtain(ArticleDetailFetcherConfig.Converter.class, mInstanceCreator).to(content);
      if (null != result) {
        mCachedSettings.put("tt_content_timeout_options", result);
      }
      return result;
    }
  }


}

if (null != result) {
  mCachedSettings.put("tt_content_timeout_options", result);
}


return result;
  }

  @Override
  @Nullable
  public Image getWeitoutiaoDefaultCover() {
    mExposedManager.markExposed("tt_weitoutiao_default_cover");
    Image result = null;

    if (mCachedSettings.containsKey("tt_weitoutiao_default_cover")) {
      result = (Image)  mCachedSettings.get("tt_weitoutiao_default_cover");

      return result;
    }

if (mStorage != null && mStorage.contains("tt_weitoutiao_default_cover")) {
  String content = mStorage.getString("tt_weitoutiao_default_cover");
  // A parse failure is printed and swallowed, leaving result null; because null is never memoized,
  // bad stored text is parsed again on every call.
  try {
  // The anonymous TypeToken subclass captures Image as the target type for Gson.
  Type type = new TypeToken<Image>(){}.getType();
  result = GSON.fromJson(content, type);
  } catch (Exception e) {
  e.printStackTrace();
  }
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_weitoutiao_default_cover") && mStorage != null) {
      String content = migration.getString("tt_weitoutiao_default_cover");
      mStorage.putString("tt_weitoutiao_default_cover", content);
      mStorage.apply();
      try {
      Type type = new TypeToken<Image>(){}.getType();
      result = GSON.fromJson(content, type);
      } catch (Exception e) {
      e.printStackTrace();
      }
      if (null != result) {
        mCachedSettings.put("tt_weitoutiao_default_cover", result);
      }
      return result;
    }
  }


}

if (null != result) {
  mCachedSettings.put("tt_weitoutiao_default_cover", result);
}


return result;
  }

  @Override
  @Nullable
  public JSONObject getWapCellOptions() {
    mExposedManager.markExposed("tt_wap_cell_options");
    JSONObject result = null;

    if (mCachedSettings.containsKey("tt_wap_cell_options")) {
      result = (JSONObject)  mCachedSettings.get("tt_wap_cell_options");

      return result;
    }

if (mStorage != null && mStorage.contains("tt_wap_cell_options")) {
  String content = mStorage.getString("tt_wap_cell_options");
  result = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to(content);
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_wap_cell_options") && mStorage != null) {
      String content = migration.getString("tt_wap_cell_options");
      mStorage.putString("tt_wap_cell_options", content);
      mStorage.apply();
      result = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to(content);
      if (null != result) {
        mCachedSettings.put("tt_wap_cell_options", result);
      }
      return result;
    }
  }


}

if (null != result) {
  mCachedSettings.put("tt_wap_cell_options", result);
}


return result;
  }

  @Override
  @Nullable
  public JSONObject getBottomBarSetting() {
    mExposedManager.markExposed("tt_detail_bottom_bar_settings");
    JSONObject result = null;

    if (mCachedSettings.containsKey("tt_detail_bottom_bar_settings")) {
      result = (JSONObject)  mCachedSettings.get("tt_detail_bottom_bar_settings");

      return result;
    }

if (mStorage != null && mStorage.contains("tt_detail_bottom_bar_settings")) {
  String content = mStorage.getString("tt_detail_bottom_bar_settings");
  result = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to(content);
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_detail_bottom_bar_settings") && mStorage != null) {
      String content = migration.getString("tt_detail_bottom_bar_settings");
      mStorage.putString("tt_detail_bottom_bar_settings", content);
      mStorage.apply();
      result = InstanceCache.obtain(JSONObjectTypeConverter.class, mInstanceCreator).to(content);
      if (null != result) {
        mCachedSettings.put("tt_detail_bottom_bar_settings", result);
      }
      return result;
    }
  }


}

if (null != result) {
  mCachedSettings.put("tt_detail_bottom_bar_settings", result);
}


return result;
  }

  @Override
  @Nullable
  public CheckInfoSettings getCheckInfoSettings() {
    mExposedManager.markExposed("tt_check_info_setting");
    CheckInfoSettings result = null;

    if (mCachedSettings.containsKey("tt_check_info_setting")) {
      result = (CheckInfoSettings)  mCachedSettings.get("tt_check_info_setting");

      if (null == result) {
        result = InstanceCache.obtain(CheckInfoSettings.DefaultCheckInfoSettingProvider.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_check_info_setting");
        }
      }
      return result;
    }

if (mStorage != null && mStorage.contains("tt_check_info_setting")) {
  String content = mStorage.getString("tt_check_info_setting");
  result = InstanceCache.obtain(CheckInfoSettings.CheckInfoSettingConverter.class, mInstanceCreator).to(content);
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_check_info_setting") && mStorage != null) {
      String content = migration.getString("tt_check_info_setting");
      mStorage.putString("tt_check_info_setting", content);
      mStorage.apply();
      result = InstanceCache.obtain(CheckInfoSettings.CheckInfoSettingConverter.class, mInstanceCreator).to(content);
      if (null != result) {
        mCachedSettings.put("tt_check_info_setting", result);
      }
      return result;
    }
  }

  result = InstanceCache.obtain(CheckInfoSettings.DefaultCheckInfoSettingProvider.class, mInstanceCreator).create();


}

if (null != result) {
  mCachedSettings.put("tt_check_info_setting", result);
}


return result;
  }

  @Override
  @Nullable
  public List<String> getArticleHostList() {
    mExposedManager.markExposed("article_host_list");
    List<String> result = null;

    if (mCachedSettings.containsKey("article_host_list")) {
      result = (List<String>)  mCachedSettings.get("article_host_list");

      return result;
    }

if (mStorage != null && mStorage.contains("article_host_list")) {
  String content = mStorage.getString("article_host_list");
  try {
  Type type = new TypeToken<List<String>>(){}.getType();
  result = GSON.fromJson(content, type);
  } catch (Exception e) {
  e.printStackTrace();
  }
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("article_host_list") && mStorage != null) {
      String content = migration.getString("article_host_list");
      mStorage.putString("article_host_list", content);
      mStorage.apply();
      try {
      Type type = new TypeToken<List<String>>(){}.getType();
      result = GSON.fromJson(content, type);
      } catch (Exception e) {
      e.printStackTrace();
      }
      if (null != result) {
        mCachedSettings.put("article_host_list", result);
      }
      return result;
    }
  }


}

if (null != result) {
  mCachedSettings.put("article_host_list", result);
}


return result;
  }

  @Override
  @Nullable
  public List<String> getArticleContentHostList() {
    mExposedManager.markExposed("article_content_host_list");
    List<String> result = null;

    if (mCachedSettings.containsKey("article_content_host_list")) {
      result = (List<String>)  mCachedSettings.get("article_content_host_list");

      return result;
    }

if (mStorage != null && mStorage.contains("article_content_host_list")) {
  String content = mStorage.getString("article_content_host_list");
  try {
  Type type = new TypeToken<List<String>>(){}.getType();
  result = GSON.fromJson(content, type);
  } catch (Exception e) {
  e.printStackTrace();
  }
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("article_content_host_list") && mStorage != null) {
      String content = migration.getString("article_content_host_list");
      mStorage.putString("article_content_host_list", content);
      mStorage.apply();
      try {
      Type type = new TypeToken<List<String>>(){}.getType();
      result = GSON.fromJson(content, type);
      } catch (Exception e) {
      e.printStackTrace();
      }
      if (null != result) {
        mCachedSettings.put("article_content_host_list", result);
      }
      return result;
    }
  }


}

if (null != result) {
  mCachedSettings.put("article_content_host_list", result);
}


return result;
  }

  @Override
  public String getArticleH5Config() {
    mExposedManager.markExposed("tt_article_h5_config");
    String result = "{}";

    if (mStorage != null && mStorage.contains("tt_article_h5_config")) {
  result = mStorage.getString("tt_article_h5_config");
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_article_h5_config") && mStorage != null) {
      String content = migration.getString("tt_article_h5_config");
      mStorage.putString("tt_article_h5_config", content);
      mStorage.apply();
      result = content;
      return result;
    }
  }


}


return result;
  }

  @Override
  public String getAppTurboConfig() {
    mExposedManager.markExposed("tt_app_turbo");
    String result = "{}";

    if (mStorage != null && mStorage.contains("tt_app_turbo")) {
  result = mStorage.getString("tt_app_turbo");
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_app_turbo") && mStorage != null) {
      String content = migration.getString("tt_app_turbo");
      mStorage.putString("tt_app_turbo", content);
      mStorage.apply();
      result = content;
      return result;
    }
  }


}


return result;
  }

  @Override
  @Nullable
  public TitleBarShowFansConfigModel getTitleBarShowFansConfigModel() {
    mExposedManager.markExposed("tt_nav_bar_show_fans");
    TitleBarShowFansConfigModel result = null;

    if (mCachedSettings.containsKey("tt_nav_bar_show_fans")) {
      result = (TitleBarShowFansConfigModel)  mCachedSettings.get("tt_nav_bar_show_fans");

      if (null == result) {
        result = InstanceCache.obtain(TitleBarShowFansConfigModel.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_nav_bar_show_fans");
        }
      }
      return result;
    }

if (mStorage != null && mStorage.contains("tt_nav_bar_show_fans")) {
  String content = mStorage.getString("tt_nav_bar_show_fans");
  result = InstanceCache.obtain(TitleBarShowFansConfigModel.class, mInstanceCreator).to(content);
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_nav_bar_show_fans") && mStorage != null) {
      String content = migration.getString("tt_nav_bar_show_fans");
      mStorage.putString("tt_nav_bar_show_fans", content);
      mStorage.apply();
      result = InstanceCache.obtain(TitleBarShowFansConfigModel.class, mInstanceCreator).to(content);
      if (null != result) {
        mCachedSettings.put("tt_nav_bar_show_fans", result);
      }
      return result;
    }
  }

  // Built only when neither storage nor a migration has the key.
  result = InstanceCache.obtain(TitleBarShowFansConfigModel.class, mInstanceCreator).create();


}

if (null != result) {
  mCachedSettings.put("tt_nav_bar_show_fans", result);
}


return result;
  }

  @Override
  public int getUpdateSearchOnDetailReturn() {
    mExposedManager.markExposed("tt_update_search_on_detail_return");
    int result = 0;

    if (mStorage != null && mStorage.contains("tt_update_search_on_detail_return")) {
  int content = mStorage.getInt("tt_update_search_on_detail_return");
  result = content;
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_update_search_on_detail_return") && mStorage != null) {
      int content = migration.getInt("tt_update_search_on_detail_return");
      mStorage.putInt("tt_update_search_on_detail_return", content);
      mStorage.apply();
      result = content;
      return result;
    }
  }


}


return result;
  }

  @Override
  @Nullable
  public DetailTagStyleConfigModel getDetailTagStyleConfigModel() {
    mExposedManager.markExposed("tt_detail_tag_style");
    DetailTagStyleConfigModel result = null;

    if (mCachedSettings.containsKey("tt_detail_tag_style")) {
      result = (DetailTagStyleConfigModel)  mCachedSettings.get("tt_detail_tag_style");

      if (null == result) {
        result = InstanceCache.obtain(DetailTagStyleConfigModel.class, mInstanceCreator).create();
        if (iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null tt_detail_tag_style");
        }
      }
      return result;
    }

if (mStorage != null && mStorage.contains("tt_detail_tag_style")) {
  String content = mStorage.getString("tt_detail_tag_style");
  result = InstanceCache.obtain(DetailTagStyleConfigModel.class, mInstanceCreator).to(content);
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_detail_tag_style") && mStorage != null) {
      String content = migration.getString("tt_detail_tag_style");
      mStorage.putString("tt_detail_tag_style", content);
      mStorage.apply();
      result = InstanceCache.obtain(DetailTagStyleConfigModel.class, mInstanceCreator).to(content);
      if (null != result) {
        mCachedSettings.put("tt_detail_tag_style", result);
      }
      return result;
    }
  }

  result = InstanceCache.obtain(DetailTagStyleConfigModel.class, mInstanceCreator).create();


}

if (null != result) {
  mCachedSettings.put("tt_detail_tag_style", result);
}


return result;
  }

  @Override
  public String getAudioConfig() {
    mExposedManager.markExposed("tt_audio_config");
    String result = "";

    if (mStorage != null && mStorage.contains("tt_audio_config")) {
  result = mStorage.getString("tt_audio_config");
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_audio_config") && mStorage != null) {
      String content = migration.getString("tt_audio_config");
      mStorage.putString("tt_audio_config", content);
      mStorage.apply();
      result = content;
      return result;
    }
  }


}


return result;
  }

  @Override
  public int getWebViewTraceEnable() {
    mExposedManager.markExposed("tt_web_view_trace_enable");
    int result = 0;

    if (mStorage != null && mStorage.contains("tt_web_view_trace_enable")) {
  int content = mStorage.getInt("tt_web_view_trace_enable");
  result = content;
} else {
  for (Migration migration : mMigrations) {
    if (migration.contains("tt_web_view_trace_enable") && mStorage != null) {
      int content = migration.getInt("tt_web_view_trace_enable");
      mStorage.putInt("tt_web_view_trace_enable", content);
      mStorage.apply();
      result = content;
      return result;
    }
  }


}


return result;
  }

  @Override
  public void updateSettings(SettingsData intelligentSettingsData) {
    MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
    // Without fresh data, fall back to the locally cached settings when the version changed or an update is due
    if (intelligentSettingsData == null) {
        if (VERSION != metaInfo.getSettingsVersion("module_detail_settings_com.bytedance.services.detail.impl.settings.ArticleAppSettings")) {
            intelligentSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            try {
              // In one-SP mode the version is recorded only when local data was found, so an empty
              // load is retried on the next call; otherwise it is recorded either way.
              if (mExposedManager.isUseOneSpForAppSettings()) {
                if (null != intelligentSettingsData) {
                    metaInfo.setSettingsVersion("module_detail_settings_com.bytedance.services.detail.impl.settings.ArticleAppSettings", VERSION);
                }
              } else {
                metaInfo.setSettingsVersion("module_detail_settings_com.bytedance.services.detail.impl.settings.ArticleAppSettings", VERSION);
              }
            } catch(Throwable t) {
                // If the mode check throws, the version is still recorded when data was loaded,
                // and the error is reported.
                if (null != intelligentSettingsData) {
                    metaInfo.setSettingsVersion("module_detail_settings_com.bytedance.services.detail.impl.settings.ArticleAppSettings", VERSION);
                }
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                }
            }
        } else {
            // Loads local data without changing the recorded version.
            if (metaInfo.needUpdate("module_detail_settings_com.bytedance.services.detail.impl.settings.ArticleAppSettings", "")) {
                intelligentSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
            } else {
                try {
                    // setOneSpMigrateDone below keeps later calls from loading the local copy
                    // again for this module.
                    if (null == intelligentSettingsData && mExposedManager.isUseOneSpForAppSettings() && !metaInfo.isOneSpMigrateDone("module_detail_settings_com.bytedance.services.detail.impl.settings.ArticleAppSettings")) {
                        intelligentSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("");
                        metaInfo.setOneSpMigrateDone("module_detail_settings_com.bytedance.services.detail.impl.settings.ArticleAppSettings");
                    }
                } catch(Throwable t) {
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
    }

    // Nothing is written and no token is recorded when no data was found or storage is null.
    if (null == intelligentSettingsData || null == mStorage) {
        return;
    }

    // A null app-settings object skips all writes but still reaches apply and the token update
    // below.
    JSONObject jsonObject = intelligentSettingsData.getAppSettings();
    if (null != jsonObject) {

      // Only keys present in the JSON are written, and absent keys keep their stored values.
      // optString turns a nested object or array into its JSON text, which the getter parses
      // later; removing the memo entry after the put makes the next getter call parse that new
      // text.
      if (jsonObject.has("tt_share_ug_config")) {
          mStorage.putString("tt_share_ug_config", jsonObject.optString("tt_share_ug_config"));
          mCachedSettings.remove("tt_share_ug_config");
      }

      // String and int keys are never memoized, so only the storage write is needed.
      if (jsonObject.has("fe_article_assets")) {
          mStorage.putString("fe_article_assets", jsonObject.optString("fe_article_assets"));
      }

      // optInt yields 0 for a value that cannot be read as a number.
      if (jsonObject.has("force_no_hw_acceleration")) {
          mStorage.putInt("force_no_hw_acceleration", jsonObject.optInt("force_no_hw_acceleration"));
      }

      if (jsonObject.has("tt_article_detail_common_config")) {
          mStorage.putString("tt_article_detail_common_config", jsonObject.optString("tt_article_detail_common_config"));
          mCachedSettings.remove("tt_article_detail_common_config");
      }

      if (jsonObject.has("tt_article_share_img_config")) {
          mStorage.putString("tt_article_share_img_config", jsonObject.optString("tt_article_share_img_config"));
          mCachedSettings.remove("tt_article_share_img_config");
      }

      if (jsonObject.has("h5_settings")) {
          mStorage.putString("h5_settings", jsonObject.optString("h5_settings"));
      }

      if (jsonObject.has("tt_content_timeout_options")) {
          mStorage.putString("tt_content_timeout_options", jsonObject.optString("tt_content_timeout_options"));
          mCachedSettings.remove("tt_content_timeout_options");
      }

      if (jsonObject.has("tt_weitoutiao_default_cover")) {
          mStorage.putString("tt_weitoutiao_default_cover", jsonObject.optString("tt_weitoutiao_default_cover"));
          mCachedSettings.remove("tt_weitoutiao_default_cover");
      }

      if (jsonObject.has("tt_wap_cell_options")) {
          mStorage.putString("tt_wap_cell_options", jsonObject.optString("tt_wap_cell_options"));
          mCachedSettings.remove("tt_wap_cell_options");
      }

      if (jsonObject.has("tt_detail_bottom_bar_settings")) {
          mStorage.putString("tt_detail_bottom_bar_settings", jsonObject.optString("tt_detail_bottom_bar_settings"));
          mCachedSettings.remove("tt_detail_bottom_bar_settings");
      }

      if (jsonObject.has("tt_check_info_setting")) {
          mStorage.putString("tt_check_info_setting", jsonObject.optString("tt_check_info_setting"));
          mCachedSettings.remove("tt_check_info_setting");
      }

      if (jsonObject.has("article_host_list")) {
          mStorage.putString("article_host_list", jsonObject.optString("article_host_list"));
          mCachedSettings.remove("article_host_list");
      }

      if (jsonObject.has("article_content_host_list")) {
          mStorage.putString("article_content_host_list", jsonObject.optString("article_content_host_list"));
          mCachedSettings.remove("article_content_host_list");
      }

      if (jsonObject.has("tt_article_h5_config")) {
          mStorage.putString("tt_article_h5_config", jsonObject.optString("tt_article_h5_config"));
      }

      if (jsonObject.has("tt_app_turbo")) {
          mStorage.putString("tt_app_turbo", jsonObject.optString("tt_app_turbo"));
      }

      if (jsonObject.has("tt_nav_bar_show_fans")) {
          mStorage.putString("tt_nav_bar_show_fans", jsonObject.optString("tt_nav_bar_show_fans"));
          mCachedSettings.remove("tt_nav_bar_show_fans");
      }

      if (jsonObject.has("tt_update_search_on_detail_return")) {
          mStorage.putInt("tt_update_search_on_detail_return", jsonObject.optInt("tt_update_search_on_detail_return"));
      }

      if (jsonObject.has("tt_detail_tag_style")) {
          mStorage.putString("tt_detail_tag_style", jsonObject.optString("tt_detail_tag_style"));
          mCachedSettings.remove("tt_detail_tag_style");
      }

      if (jsonObject.has("tt_audio_config")) {
          mStorage.putString("tt_audio_config", jsonObject.optString("tt_audio_config"));
      }

      if (jsonObject.has("tt_web_view_trace_enable")) {
          mStorage.putInt("tt_web_view_trace_enable", jsonObject.optInt("tt_web_view_trace_enable"));
      }
    }

    // One apply commits every put made in this call.
    mStorage.apply();

    // The update token is recorded only after the new values have been applied to storage.
    metaInfo.setStorageKeyUpdateToken("module_detail_settings_com.bytedance.services.detail.impl.settings.ArticleAppSettings", intelligentSettingsData.getToken());
  }
}
