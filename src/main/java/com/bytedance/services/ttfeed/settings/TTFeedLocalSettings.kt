/*
 * Declares the feed module's locally kept values as annotated properties, plus one getter and
 * setter function pair, each bound to a storage key and a default. Callers reach them through the
 * companion object, which forwards every call to the instance SettingsManager.obtain returns for
 * this interface. Each setter annotation must name the same key as its getter, or writes land
 * under a key that reads never look at.
 */
package com.bytedance.services.ttfeed.settings

import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.annotation.ILocalSettings
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter
import com.bytedance.news.common.settings.api.annotation.Settings
import com.bytedance.article.common.settings.ImageSettingMigration
import com.bytedance.settings.util.LocalSettingsMigration

/**
 * Values live under the storage key "module_ttfeed_app_settings". The migrations are listed in
 * lookup order: the implementation asks ImageSettingMigration before LocalSettingsMigration for any
 * key missing from storage.
 */
@Settings(
        migrations = [ImageSettingMigration::class, LocalSettingsMigration::class],
        storageKey = "module_ttfeed_app_settings"
)
interface TTFeedLocalSettings: ILocalSettings {

    /**
     * Kotlin evaluates SettingsManager.obtain once, when the companion is first initialized, so
     * every static-style call such as TTFeedLocalSettings.installTime goes to that single
     * delegate.
     */
    companion object : TTFeedLocalSettings by SettingsManager.obtain(TTFeedLocalSettings::class.java)

    /**
     * The defaultLong of 0 must agree with the literal 0 that TTFeedLocalSettings$$Impl returns
     * when the key is missing, because that class does not read the annotation; change the two
     * together.
     */
    @set:LocalSettingSetter(key = "feed_last_error_time")
    @get:LocalSettingGetter(key = "feed_last_error_time", defaultLong = 0)
    var feedLastErrorTime: Long


    /**
     * Same Long layout as feedLastErrorTime under its own key; the two values are read and written
     * independently.
     */
    @set:LocalSettingSetter(key = "recommend_accurate_last_error_time")
    @get:LocalSettingGetter(key = "recommend_accurate_last_error_time", defaultLong = 0)
    var recommendAccurateLastErrorTime: Long


    /**
     * 最近的feed请求错误次数
     */
    @set:LocalSettingSetter(key = "feed_recent_error_count")
    @get:LocalSettingGetter(key = "feed_recent_error_count", defaultInt = 0)
    var feedRecentErrorCount: Int

    /**
     * Feed点赞音效设置
     */
    @set:LocalSettingSetter(key = "feedback_audio_setting")
    @get:LocalSettingGetter(key = "feedback_audio_setting", defaultBoolean = true)
    var feedAudioEnable: Boolean

    /**
     * 安装时间
     */
    @set:LocalSettingSetter(key = "install_time")
    @get:LocalSettingGetter(key = "install_time", defaultLong = -1)
    var installTime: Long

    /**
     * 首次打开
     */
    @set:LocalSettingSetter(key = "first_install_open")
    @get:LocalSettingGetter(key = "first_install_open", defaultBoolean = true)
    var firstInstallOpen: Boolean

    /**
     * This and the nine homePage Int properties after it default to -1, so a value stored as -1
     * cannot be told apart from one never written.
     */
    @set:LocalSettingSetter(key = "top_bar_new_style")
    @get:LocalSettingGetter(key = "top_bar_new_style", defaultInt = -1)
    var homePageTopBarNewStyle: Int
    @set:LocalSettingSetter(key = "text_new_style")
    @get:LocalSettingGetter(key = "text_new_style", defaultInt = -1)
    var homePageTextNewStyle: Int
    @set:LocalSettingSetter(key = "text_size_new_style")
    @get:LocalSettingGetter(key = "text_size_new_style", defaultInt = -1)
    var homePageTextSizeNewStyle: Int
    @set:LocalSettingSetter(key = "bottom_tab_new_style")
    @get:LocalSettingGetter(key = "bottom_tab_new_style", defaultInt = -1)
    var homePageBottomTabNewStyle: Int
    @set:LocalSettingSetter(key = "cell_space_new_style")
    @get:LocalSettingGetter(key = "cell_space_new_style", defaultInt = -1)
    var homePageCellSpaceNewStyle: Int
    @set:LocalSettingSetter(key = "content_space_size_new_style")
    @get:LocalSettingGetter(key = "content_space_size_new_style", defaultInt = -1)
    var homePageContentSpaceNewStyle: Int
    @set:LocalSettingSetter(key = "ugc_out_layer_spacing_new_style")
    @get:LocalSettingGetter(key = "ugc_out_layer_spacing_new_style", defaultInt = -1)
    var homePageUgcOutLayerSpacingNewStyle: Int
    @set:LocalSettingSetter(key = "ugc_content_spacing_new_style")
    @get:LocalSettingGetter(key = "ugc_content_spacing_new_style", defaultInt = -1)
    var homePageUgcContentSpacingNewStyle: Int
    @set:LocalSettingSetter(key = "ugc_interactive_content_spacing_new_style")
    @get:LocalSettingGetter(key = "ugc_interactive_content_spacing_new_style", defaultInt = -1)
    var homePageUgcInteractiveContentSpacingNewStyle: Int
    @set:LocalSettingSetter(key = "side_space")
    @get:LocalSettingGetter(key = "side_space", defaultInt = -1)
    var homePageSideSpace: Int

    /**
     * Exposed as a plain function pair rather than a var; both annotations must keep naming
     * feed_hijack_enable, and the getter falls back to true.
     */
    @LocalSettingGetter(key = "feed_hijack_enable", defaultBoolean = true)
    fun feedHijackEnable(): Boolean
    @LocalSettingSetter(key = "feed_hijack_enable")
    fun setFeedHijackEnable(enable: Boolean)
    /**
     * Typed Int with default -1 rather than Boolean, so callers compare numbers instead of testing
     * true or false.
     */
    @set:LocalSettingSetter(key = "new_dislike_show")
    @get:LocalSettingGetter(key = "new_dislike_show", defaultInt = -1)
    var newDislikeShowEnable: Int
    /**
     * Same Int and -1 layout as newDislikeShowEnable, under a separate key.
     */
    @set:LocalSettingSetter(key = "only_dislike_strong_show")
    @get:LocalSettingGetter(key = "only_dislike_strong_show", defaultInt = -1)
    var onlyDislikeStrongShow: Int
}
