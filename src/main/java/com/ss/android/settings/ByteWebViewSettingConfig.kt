/*
 * Holds switches for the WebView kernel, read from settings JSON by the Gson name on each field;
 * every flag starts false and both type codes start at 0, so a missing key leaves that feature
 * off.
 */
package com.ss.android.settings

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.google.gson.annotations.SerializedName

class ByteWebViewSettingConfig : IDefaultValueProvider<ByteWebViewSettingConfig>{

    /**
     * Returns a new instance carrying the field defaults below, which serves as the default value
     * through IDefaultValueProvider.
     */
    override fun create(): ByteWebViewSettingConfig {
        return ByteWebViewSettingConfig()
    }

    @SerializedName("enable")
    var enable = false; //内核开关
    @SerializedName("need_pre_create")
    var needPreCreate = false //是否预热
    @SerializedName("need_pre_create_in_immerse_video")
    var needPreCreateInImmerseVideo = false
    /**
     * These are integer type codes, unlike the boolean switches around them, and this class
     * accepts any integer without a range check.
     */
    @SerializedName("article_browser_type")
    var browserType = 0
    @SerializedName("news_article_type")
    var newsArticleType = 0
    @SerializedName("enable_other")
    var enableOther = false
    @SerializedName("enable_feed")
    var enableFeed = false
    @SerializedName("enable_fetch_proxy")
    var enableFetchProxy = false
    @SerializedName("enable_pre_fetch")
    var enablePreFetch = false
    @SerializedName("enable_slide_answer")
    var enableSlideAnswer = false
    @SerializedName("enable_news_answer")
    var enableNewsAnswer = false
    @SerializedName("enable_learning_article")
    var enableLearningArticle = false
    @SerializedName("enable_pic_article")
    var enablePicArticle = false
    @SerializedName("enable_category_browser")
    var enableCategoryBrowser = false
    @SerializedName("enable_ies_monitor")
    var enableIesMonitor = false
    @SerializedName("enable_audio_article")
    var enableAudioArticle = false
}
