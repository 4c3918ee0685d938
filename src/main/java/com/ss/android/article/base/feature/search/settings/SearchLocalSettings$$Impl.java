/*
 * Backs SearchLocalSettings with a key-value Storage plus an AppSettingsMigration fallback. Each
 * getter first returns the stored value when the Storage holds its key. Otherwise it asks the
 * migrations in list order, and the first one holding the key supplies the value, which is written
 * into the Storage and applied before being returned, so later reads skip the migration. When
 * neither source has the key, or the Storage is null, the getter returns its default. Each setter
 * writes its key and applies at once, and does nothing when the Storage is null.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.news.common.settings.api.Migration;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.JsonUtil;
import com.bytedance.settings.util.AppSettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class SearchLocalSettings$$Impl implements SearchLocalSettings {
  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  /**
   * Fallback sources that every getter checks in order; the constructor adds exactly one entry, so
   * each loop runs over a single AppSettingsMigration.
   */
  private final ArrayList<Migration> mMigrations = new ArrayList<>();

  /**
   * Creates instances on request from InstanceCache: it knows only AppSettingsMigration and
   * returns null for any other class.
   */
  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> cls) {
      if (cls == AppSettingsMigration.class) {
        return (T) new AppSettingsMigration();
      }
      return null;
    }
  };

  /**
   * Null is tolerated: getters then fall back to defaults without consulting migrations, and
   * setters become no-ops.
   */
  private Storage mStorage;

  /**
   * Keeps the given storage and registers the AppSettingsMigration obtained through InstanceCache
   * with this object's creator.
   */
  public SearchLocalSettings$$Impl(Storage storage) {
    mStorage = storage;
    mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
  }

  private static final Gson GSON = new Gson();

  /**
   * Returns 0 when neither the storage nor any migration has the key; a migrated value is read
   * with getInt and copied into storage.
   */
  @Override
  public int getSearchTextRefreshCount() {
    int returnValue = 0;
    final String key = "search_text_refresh_count";
    final Storage storage = mStorage;
    // Checking contains first means a stored 0 is returned as a real value and is not mistaken for
    // a missing key.
    if (storage != null && storage.contains(key)) {
      return storage.getInt(key);
    }
    for (Migration migration : mMigrations) {
      // The null check on mStorage sits inside the loop, so without storage every migration is
      // skipped and the default comes back.
      if (migration.contains(key) && mStorage != null) {
        returnValue = migration.getInt(key);
        // Copying the migrated value into storage and applying it makes the next call stop at the
        // contains check above.
        mStorage.putInt(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  /**
   * Overwrites the count; the change reaches storage through apply, and a null storage drops it
   * silently.
   */
  @Override
  public void setSearchTextRefreshCount(int count) {
    final String key = "search_text_refresh_count";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putInt(key, count);
      storage.apply();
    }
  }

  /**
   * Defaults to true when no source has the key; migrated booleans go through JsonUtil.optBoolean
   * rather than a plain getter.
   */
  @Override
  public boolean getIsShowHintSearchWord() {
    boolean returnValue = true;
    final String key = "show_hint_search_word";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getBoolean(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = JsonUtil.optBoolean(migration, key);
        mStorage.putBoolean(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  /**
   * Stores the flag that getIsShowHintSearchWord then returns ahead of any migration or default.
   */
  @Override
  public void setIsShowHintSearchWord(boolean isShowHintSearchWord) {
    final String key = "show_hint_search_word";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putBoolean(key, isShowHintSearchWord);
      storage.apply();
    }
  }

  /**
   * Returns an empty string when nothing is stored or migrated; a migrated string is stored as it
   * was read.
   */
  @Override
  public String getFrequentSearchWords() {
    String returnValue = "";
    final String key = "frequent_search_data";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getString(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = migration.getString(key);
        mStorage.putString(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  /**
   * Replaces the whole stored string; nothing is merged with the previous value.
   */
  @Override
  public void setFrequentSearchWords(String words) {
    final String key = "frequent_search_data";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putString(key, words);
      storage.apply();
    }
  }

  /**
   * Defaults to false, so callers see the feature as unused until something stores true.
   */
  @Override
  public boolean isFrequentSearchUsed() {
    boolean returnValue = false;
    final String key = "frequent_search_used";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getBoolean(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = JsonUtil.optBoolean(migration, key);
        mStorage.putBoolean(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  @Override
  public void setFrequentSearchUsed(boolean frequentUsed) {
    final String key = "frequent_search_used";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putBoolean(key, frequentUsed);
      storage.apply();
    }
  }

  /**
   * Same lookup as the other string getters, under the key also named by
   * SearchLocalSettings.SEARCH_TOP_HINT_TEXT; returns an empty string when the key is absent.
   */
  @Override
  public String getSearchTopHintText() {
    String returnValue = "";
    final String key = "search_top_hint_text";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getString(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = migration.getString(key);
        mStorage.putString(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  @Override
  public void setSearchTopHintText(String value) {
    final String key = "search_top_hint_text";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putString(key, value);
      storage.apply();
    }
  }

  /**
   * Defaults to true, so notifications count as enabled until false is stored or migrated.
   */
  @Override
  public boolean getSearchNotificationEnabled() {
    boolean returnValue = true;
    final String key = "search_notification_enabled";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getBoolean(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = JsonUtil.optBoolean(migration, key);
        mStorage.putBoolean(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  @Override
  public void setSearchNotificationEnabled(boolean value) {
    final String key = "search_notification_enabled";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putBoolean(key, value);
      storage.apply();
    }
  }

  /**
   * Reads the key user_ever_shared, the same key setUserEverSearched writes, so the pair stays
   * consistent; defaults to false.
   */
  @Override
  public boolean isEverSearched() {
    boolean returnValue = false;
    final String key = "user_ever_shared";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getBoolean(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = JsonUtil.optBoolean(migration, key);
        mStorage.putBoolean(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  @Override
  public void setUserEverSearched(boolean everSearched) {
    final String key = "user_ever_shared";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putBoolean(key, everSearched);
      storage.apply();
    }
  }

  /**
   * An empty string means no domain is stored or migrated.
   */
  @Override
  public String getSearchSSRLocalDomain() {
    String returnValue = "";
    final String key = "search_ssr_local_domain";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getString(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = migration.getString(key);
        mStorage.putString(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  /**
   * Writes the domain that getSearchSSRLocalDomain returns on later calls.
   */
  @Override
  public void setSearchSSRLocalDomain(String domain) {
    final String key = "search_ssr_local_domain";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putString(key, domain);
      storage.apply();
    }
  }

  /**
   * Defaults to -1, which lets callers tell an unset mode apart from a stored 0.
   */
  @Override
  public int getInputAssistBarConfig() {
    int returnValue = -1;
    final String key = "input_assist_bar_config";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getInt(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = migration.getInt(key);
        mStorage.putInt(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  /**
   * Any int is accepted; writing -1 here reads back the same as the unset default.
   */
  @Override
  public void setInputAssistBarConfig(int mode) {
    final String key = "input_assist_bar_config";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putInt(key, mode);
      storage.apply();
    }
  }

  /**
   * Defaults to true until setIsFirstReopen stores a value or a migration supplies one.
   */
  @Override
  public boolean getIsFirstReopen() {
    boolean returnValue = true;
    final String key = "first_reopen";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getBoolean(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = JsonUtil.optBoolean(migration, key);
        mStorage.putBoolean(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  @Override
  public void setIsFirstReopen(boolean firstReopen) {
    final String key = "first_reopen";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putBoolean(key, firstReopen);
      storage.apply();
    }
  }

  /**
   * Also defaults to -1 when the key is absent; callers can compare a stored value with the
   * SEARCH_MODE constants on the interface.
   */
  @Override
  public int getSearchProjectMode() {
    int returnValue = -1;
    final String key = "search_project_mode";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getInt(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = migration.getInt(key);
        mStorage.putInt(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  @Override
  public void setSearchProjectMode(int mode) {
    final String key = "search_project_mode";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putInt(key, mode);
      storage.apply();
    }
  }

  /**
   * Version and digest are kept under separate keys and set by separate calls, so a reader may see
   * one updated before the other.
   */
  @Override
  public String getSearchTemplateVersion() {
    String returnValue = "";
    final String key = "search_template_version";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getString(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = migration.getString(key);
        mStorage.putString(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  @Override
  public void setSearchTemplateVersion(String version) {
    final String key = "search_template_version";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putString(key, version);
      storage.apply();
    }
  }

  /**
   * Returns an empty string when no digest is stored or migrated.
   */
  @Override
  public String getSearchTemplateDigest() {
    String returnValue = "";
    final String key = "search_template_digest";
    final Storage storage = mStorage;
    if (storage != null && storage.contains(key)) {
      return storage.getString(key);
    }
    for (Migration migration : mMigrations) {
      if (migration.contains(key) && mStorage != null) {
        returnValue = migration.getString(key);
        mStorage.putString(key, returnValue);
        mStorage.apply();
        return returnValue;
      }
    }
    return returnValue;
  }

  /**
   * Like every setter here, it does not touch the migration, so the migrated copy stays as it was.
   */
  @Override
  public void setSearchTemplateDigest(String digest) {
    final String key = "search_template_digest";
    final Storage storage = mStorage;
    if (storage != null) {
      storage.putString(key, digest);
      storage.apply();
    }
  }
}
