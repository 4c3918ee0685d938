/*
 * Declares the search module's locally persisted values as annotated getter and setter pairs, each
 * pair naming one key, under the storage key module_search_local_settings with
 * AppSettingsMigration as the fallback source. Defaults come from the getter annotations; a getter
 * without one reads back 0, false or an empty string in SearchLocalSettings$$Impl.
 */
package com.ss.android.article.base.feature.search.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.settings.util.AppSettingsMigration;

@Settings(storageKey = "module_search_local_settings", migrations = { AppSettingsMigration.class })
public interface SearchLocalSettings extends ILocalSettings {

    // Shared so that the getter and setter below cannot drift apart on this key.
    String SEARCH_TOP_HINT_TEXT = "search_top_hint_text";
    // Values for the search project mode; getSearchProjectMode returns -1 when none is stored,
    // which matches none of them.
    int SEARCH_MODE_OLD = 1;
    int SEARCH_MODE_SSR = 2;
    int SEARCH_MODE_SSR_WITH_TEMPLATE = 3;

    // No default in the annotation; reads back 0 until set or migrated.
    @LocalSettingGetter(key = "search_text_refresh_count")
    public int getSearchTextRefreshCount();

    @LocalSettingSetter(key = "search_text_refresh_count")
    public void setSearchTextRefreshCount(int count);

    // Defaults to true when the key is absent.
    @LocalSettingGetter(key = "show_hint_search_word", defaultBoolean = true)
    public boolean getIsShowHintSearchWord();

    @LocalSettingSetter(key = "show_hint_search_word")
    public void setIsShowHintSearchWord(boolean isShowHintSearchWord);

    @LocalSettingGetter(key = "frequent_search_data")
    public String getFrequentSearchWords();

    @LocalSettingSetter(key = "frequent_search_data")
    public void setFrequentSearchWords(String words);

    // No defaultBoolean, so an absent key reads as false.
    @LocalSettingGetter(key = "frequent_search_used")
    public boolean isFrequentSearchUsed();

    @LocalSettingSetter(key = "frequent_search_used")
    public void setFrequentSearchUsed(boolean frequentUsed);

    @LocalSettingGetter(key = SEARCH_TOP_HINT_TEXT)
    public String getSearchTopHintText();

    @LocalSettingSetter(key = SEARCH_TOP_HINT_TEXT)
    public void setSearchTopHintText(String value);

    @LocalSettingGetter(key = "search_notification_enabled", defaultBoolean = true)
    public boolean getSearchNotificationEnabled();

    @LocalSettingSetter(key = "search_notification_enabled")
    public void setSearchNotificationEnabled(boolean value);

    // Stored under the key "user_ever_shared"
    @LocalSettingGetter(key = "user_ever_shared", defaultBoolean = false)
    public boolean isEverSearched();

    @LocalSettingSetter(key = "user_ever_shared")
    public void setUserEverSearched(boolean everSearched);

    @LocalSettingGetter(key = "search_ssr_local_domain")
    String getSearchSSRLocalDomain();

    @LocalSettingSetter(key = "search_ssr_local_domain")
    void setSearchSSRLocalDomain(String domain);

    // -1 marks an unset configuration and is distinct from any stored mode such as 0.
    @LocalSettingGetter(key = "input_assist_bar_config", defaultInt = -1)
    int getInputAssistBarConfig();

    @LocalSettingSetter(key = "input_assist_bar_config")
    void setInputAssistBarConfig(int mode);

    @LocalSettingGetter(key = "first_reopen", defaultBoolean = true)
    boolean getIsFirstReopen();

    @LocalSettingSetter(key = "first_reopen")
    void setIsFirstReopen(boolean firstReopen);

    // Same -1 default as the input assist bar, so callers must handle it before comparing with the
    // SEARCH_MODE values.
    @LocalSettingGetter(key = "search_project_mode", defaultInt = -1)
    public int getSearchProjectMode();

    @LocalSettingSetter(key = "search_project_mode")
    public void setSearchProjectMode(int mode);

    // Version and digest are independent keys, and each reads back as an empty string when absent.
    @LocalSettingGetter(key = "search_template_version")
    String getSearchTemplateVersion();

    @LocalSettingSetter(key = "search_template_version")
    void setSearchTemplateVersion(String version);

    @LocalSettingGetter(key = "search_template_digest")
    String getSearchTemplateDigest();

    @LocalSettingSetter(key = "search_template_digest")
    void setSearchTemplateDigest(String digest);
}
