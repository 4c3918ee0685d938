/*
 * Exposes search configuration from two SettingsManager stores: app settings, which are only read
 * here, and local settings, some of which are also written. In init, most common-config flags are
 * copied once into fields. Browser-model getters and several common-config getters re-read the
 * settings on every call. The refresh count and the show-hint flag are cached here and written to
 * local settings only when they change. needOpt is loaded lazily on first call.
 */
package com.ss.android.article.base.feature.search.settings

import android.util.Patterns
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.utils.DebugUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.settings.SettingsManager
import org.json.JSONException
import java.util.regex.Pattern

object SearchSettingsManager {

    private const val TAG = "SearchSettingsManager"
    /**
     * Both stores are obtained in init, before any config field is read from them.
     */
    private val mLocalSettings: SearchLocalSettings
    private val mAppSettings: SearchAppSettings
    /**
     * Cache used only for the setter's change check, because the getter always reloads it from
     * local settings.
     */
    private var mSearchTextRefreshCount: Int = 0
    private var mSearchTextLoadMoreCount: Int = 0
    /**
     * Init sets this to true, and setShowHintSearchWord compares against this cached value rather
     * than the stored one.
     */
    private var mIsShowHintSearchWord: Boolean = false
    // 实验SSR是否生效
    @get:JvmName("enableSSR")
    var mEnableSSR: Boolean = false
    @get:JvmName("enablePreloadSSR")
    var mEnablePreloadSSR: Boolean = false
    var preSearchRequest: Boolean = false
    var preloadInLongVideo: Boolean = false
    var preloadInFeedLabel: Boolean = false
    var preloadInArticleTag: Boolean = false
    var preloadInStartUp: Boolean = false
    var preloadWhenDomReady: Boolean = false
    //返回搜索框热搜词是否需要刷新
    var banBackRefreshHint: Boolean = false
    private val delayHintGridTime: Long // 从一次搜索输入框结束到再一次回到框内
    private val delayShowKeyBoardTime: Long // 延迟拉起键盘的时间，如横纵滑切换进入框内
    var enableNewSearchBrowser: Boolean = false
    /**
     * Tri-state cache: -1 means not yet read, 1 means true and 0 means false. Init sets -1, so
     * needOpt reads the config on its first call.
     */
    private var mNeedOpt: Int = 0
    private var mEnableSearchWordBold: Boolean = false
    /**
     * Copied from config in init; showLoadingView treats only 0 as showing.
     */
    private var mLoadingType: Int = 0
    /**
     * The configured URL regex, compiled once into mUrlPattern in init; isWebUrl uses
     * Patterns.WEB_URL instead when this is empty.
     */
    private val mUrlReg: String
    private val mUrlPattern: Pattern

    val localSetting: SearchLocalSettings
        get() {
            return mLocalSettings
        }

    val appSetting: SearchAppSettings
        get() {
            return mAppSettings
        }

    /**
     * A fixed value, not taken from any settings store.
     */
    val hotSearchTopRecomThreshold: Int
        get() {
            return 6
        }

    var searchTextRefreshCount: Int
        get() {
            // Re-reads the stored count on every access and updates the cache, so changes made
            // elsewhere in local settings are seen here.
            mSearchTextRefreshCount = mLocalSettings.getSearchTextRefreshCount()
            return mSearchTextRefreshCount
        }
        set(searchTextRefreshCount) {
            // Writes through only on change: with a cached value of 3, setting 3 does nothing,
            // while setting 4 updates both the cache and the store.
            if (searchTextRefreshCount != mSearchTextRefreshCount) {
                mSearchTextRefreshCount = searchTextRefreshCount
                mLocalSettings.setSearchTextRefreshCount(searchTextRefreshCount)
            }
        }

    /**
     * Copied once in init, so later config updates are not seen until the object is initialised
     * again.
     */
    val searchTextLoadMoreCount: Int
        get() {
            return mSearchTextLoadMoreCount
        }

    /**
     * 输入联想惰性触发词
     */
    val searchHintInputUrl: Boolean
        get() {
            // When the browser model is disabled this is false, whatever the hint-input flag says.
            return if (mAppSettings.getSearchBrowserModel().browserEnable)
                mAppSettings.getSearchBrowserModel().searchHintInputUrlEnable
            else false
        }

    val searchWordTitle: String
        get() {
            return mAppSettings.getSearchCommonConfig().searchWordTitle
        }

    val searchWordLineNum: Int
        get() {
            return mAppSettings.getSearchCommonConfig().searchWordLineNum
        }

    /**
     * 是否显示热搜词组件
     */
    fun searchWordReopen(): Boolean {
        return mAppSettings.getSearchCommonConfig().searchWordReopen
    }

    fun isShowHintSearchWord(): Boolean {
        // On the first call after reopen is configured, this clears the first-reopen flag and
        // stores true. That happens once; later calls return whatever is stored, including a false
        // set by setShowHintSearchWord.
        if (searchWordReopen() && isFirstReopen()) {
            setIsFirstReopen(false)
            mIsShowHintSearchWord = true
            mLocalSettings.setIsShowHintSearchWord(mIsShowHintSearchWord)
            return mIsShowHintSearchWord
        }

        mIsShowHintSearchWord = mLocalSettings.getIsShowHintSearchWord()

        return mIsShowHintSearchWord
    }

    fun setShowHintSearchWord(isShowHintSearchWord: Boolean) {
        // Compares against the cache rather than the stored value. Right after init the cache is
        // true, so setting true writes nothing.
        if (mIsShowHintSearchWord != isShowHintSearchWord) {
            mIsShowHintSearchWord = isShowHintSearchWord
            mLocalSettings.setIsShowHintSearchWord(mIsShowHintSearchWord)
        }
    }

    fun isFirstReopen(): Boolean {
        return mLocalSettings.getIsFirstReopen()
    }

    fun setIsFirstReopen(isFirstReopen: Boolean) {
        mLocalSettings?.setIsFirstReopen(isFirstReopen)
    }

    fun getSearchNotificationType(): Int {
        return mAppSettings.getSearchNotificationConfig().mSearchNotificationType
    }

    fun getSearchNotificationWordCount(): Int {
        return mAppSettings.getSearchNotificationConfig().mSearchNotificationWordCount
    }

    fun setSearchNotificationEnabled(enable: Boolean) {
        mLocalSettings.setSearchNotificationEnabled(enable)
    }

    fun isSearchNotificationEnabled(): Boolean {
        return mLocalSettings.getSearchNotificationEnabled()
    }

    /**
     * 是否提前下载搜索结果
     */
    fun preloadSearchArticle(): Boolean {
        return mAppSettings.getSearchCommonConfig().preloadSearchArticle
    }

    /**
     * 是否开启优化 for 搜索词
     */
    fun needOpt(): Boolean {
        // The config is read only once; later config changes do not affect the cached answer.
        if (mNeedOpt == -1) {
            mNeedOpt = if (mAppSettings.getSearchCommonConfig().needOpt) 1 else 0
        }
        return mNeedOpt == 1
    }

    /**
     * 首次点击搜索页面不创建
     */
    fun needDelayWebView(): Boolean {
        return mAppSettings.getSearchCommonConfig().needDelayWebView
    }

    /**
     * 预建联间隔
     */
    fun preConnectInterval(): Int {
        return mAppSettings.getSearchCommonConfig().preConnectInterval
    }

    /**
     * 请求AB延迟时间
     */
    fun initialAbDelay(): Int {
        return mAppSettings.getSearchCommonConfig().initialAbDelay
    }

    /**
     * 接口AB延迟时间
     */
    fun requestAbDelay(): Int {
        return mAppSettings.getSearchCommonConfig().requestAbDelay
    }

    /**
     * 外部接口AB延迟请求时间
     */
    fun externalAbDelay(): Int {
        return mAppSettings.getSearchCommonConfig().externalAbDelay
    }

    /**
     * 只有入口标识默认为true，外部刷新false
     */
    fun initEnableSearchWordBold() {
        // Resets the bold flag to the config value, undoing any state kept elsewhere;
        // enableSearchWordBold returns only this cached field.
        mEnableSearchWordBold = mAppSettings.getSearchCommonConfig().enableOuterSearchWordBold
    }

    fun enableSearchWordBold(): Boolean {
        return mEnableSearchWordBold
    }

    /**
     * 是否直接打开网页版
     */
    fun directWebPage(): Boolean {
        return if (mAppSettings.getSearchBrowserModel().browserEnable)
            mAppSettings.getSearchBrowserModel().directWebPageEnable
        else
            false
    }

    /**
     * 获取输入框引导样式
     */
    fun getInputAssistBarStyle(): Int {
        // Random words count as available only when the browser model is enabled and has 3 to 5
        // input words. With 2 or 6 words the style is 0.
        val areRandomWordsAvailable = mAppSettings.getSearchBrowserModel().browserEnable
                && mAppSettings.getSearchBrowserModel().inputWords.size <= 5
                && mAppSettings.getSearchBrowserModel().inputWords.size >= 3

        var style = if (areRandomWordsAvailable)
            mAppSettings.getSearchBrowserModel().inputAssistBarStyle
        else
            0

        // On test channels a locally configured style overrides the computed one. For example, a
        // local 2 replaces the config style, while -1 keeps it.
        if (DebugUtils.isTestChannel()) {
            val localSettings = SettingsManager.obtain(SearchLocalSettings::class.java)
            var localSetStyle = localSettings.getInputAssistBarConfig()
            if (localSetStyle != -1)  // 本地配置为 -1 时不覆盖
                style = localSetStyle

        }
        return style
    }

    /**
     * 获取搜索框默认提示词
     */
    fun getSearchHintText(): String {
        return mAppSettings.getSearchBrowserModel().searchHintText
    }

    /**
     * 获取输入引导随机词
     */
    fun getInputWords(): List<String> {
        return mAppSettings.getSearchBrowserModel().inputWords
    }

    /**
     * 获取头部搜索框是否改变
     */
    fun getTitleBarChangeEnable(): Boolean {
        return if (mAppSettings.getSearchBrowserModel().browserEnable)
            mAppSettings.getSearchBrowserModel().titleBarChangeEnable
        else
            false
    }

    /**
     * 获取头部滑动隐藏动画是否改变
     */
    fun getTitleBarAnimationEnable(): Boolean {
        return if (mAppSettings.getSearchBrowserModel().browserEnable)
            mAppSettings.getSearchBrowserModel().titleBarScrollHidden
        else
            false
    }

    /**
     * 获取底部bar是否改变
     */
    fun getBottomBarChangeEnable(): Boolean {
        return if (mAppSettings.getSearchBrowserModel().browserEnable)
            mAppSettings.getSearchBrowserModel().bottomBarChangeEnable
        else
            false
    }

    /**
     * 是否显示loadingView
     */
    fun showLoadingView(): Boolean {
        return if (mLoadingType == 0) {
            true
        } else {
            false
        }
    }

    /**
     * 是否是网页链接
     */
    @Throws(JSONException::class)
    fun isWebUrl(url: String): Boolean {
        // Empty input is rejected before the lists are consulted.
        if (StringUtils.isEmpty(url)) {
            return false
        }

        // Whitelist entries match by exact string equality, and returning early here means a
        // whitelisted string counts as a URL even if it is also blacklisted. Reading from the list
        // can throw JSONException, which this method declares.
        for (index in 0 until mAppSettings.getSearchBrowserModel().whiteList.length()) {
            val regx = mAppSettings.getSearchBrowserModel().whiteList.get(index)
            if (url == regx) {
                return true
            }
        }

        var isUrl = false

        try {
            if (StringUtils.isEmpty(mUrlReg)) {
                val pattern = Patterns.WEB_URL
                // matches() requires the whole string to fit the pattern, not just a part of it.
                isUrl = pattern.matcher(url).matches()
            } else {
                isUrl = mUrlPattern.matcher(url).matches()
            }
        } catch (ex: Exception) {
            // Any exception from matching is logged and leaves isUrl false.
            TLog.e(TAG, "[to]", ex)
        }

        if (isUrl) {
            // The blacklist is checked only after a pattern match; any exact-equal entry turns the
            // result back to false.
            for (index in 0 until mAppSettings.getSearchBrowserModel().blackList.length()) {
                val regx = mAppSettings.getSearchBrowserModel().blackList.get(index)
                if (url == regx) {
                    isUrl = false
                }
            }
        }

        return isUrl
    }

    /**
     * A function form of the public property, returning the value set in init or assigned later.
     */
    fun banBackRefreshHint(): Boolean {
        return banBackRefreshHint
    }

    /**
     * This and delayHintGridTime() return the same value copied in init.
     */
    fun getDelayHintGridTime(): Long {
        return delayHintGridTime
    }

    fun delayHintGridTime(): Long {
        return delayHintGridTime
    }

    /**
     * This and delayShowKeyBoardTime() return the same value copied in init.
     */
    fun getDelayShowKeyBoardTime(): Long {
        return delayShowKeyBoardTime
    }

    fun delayShowKeyBoardTime(): Long {
        return delayShowKeyBoardTime
    }

    /**
     * Runs on first access to the object. The stores must be assigned before any config read
     * below, and mEnableSSR before mEnablePreloadSSR.
     */
    init {
        mLocalSettings = SettingsManager.obtain(SearchLocalSettings::class.java)
        mAppSettings = SettingsManager.obtain(SearchAppSettings::class.java)
        mUrlReg = mAppSettings.getSearchBrowserModel().urlPattern
        mUrlPattern = Pattern.compile(mUrlReg)
        mSearchTextLoadMoreCount = mAppSettings.getSearchCommonConfig().searchTextLoadMoreCount
        // Starts true, which is the baseline setShowHintSearchWord compares against until
        // isShowHintSearchWord loads the stored value.
        mIsShowHintSearchWord = true
        mEnableSSR = mAppSettings.getSearchCommonConfig().enableSSR
        mEnablePreloadSSR = mEnableSSR && mAppSettings.getSearchCommonConfig().enablePreloadSSR
        preSearchRequest = mAppSettings.getSearchCommonConfig().preSearchRequest
        preloadInLongVideo = mAppSettings.getSearchCommonConfig().preloadInLongVideo
        preloadInFeedLabel = mAppSettings.getSearchCommonConfig().preloadInFeedLabel
        preloadInArticleTag = mAppSettings.getSearchCommonConfig().preloadInArticleTag
        preloadInStartUp = mAppSettings.getSearchCommonConfig().preloadInStartUp
        preloadWhenDomReady = mAppSettings.getSearchCommonConfig().preloadWhenDomReady
        banBackRefreshHint = mAppSettings.getSearchCommonConfig().banBackRefreshHint
        delayHintGridTime = mAppSettings.getSearchCommonConfig().delayHintGridTime
        delayShowKeyBoardTime = mAppSettings.getSearchCommonConfig().delayShowKeyBoardTime
        enableNewSearchBrowser = mAppSettings.getSearchCommonConfig().enableNewSearchBrowser
        // Defers the needOpt config read to its first call.
        mNeedOpt = -1
        // Same as initEnableSearchWordBold, so the flag holds the config value from the start.
        mEnableSearchWordBold = mAppSettings.getSearchCommonConfig().enableOuterSearchWordBold
        mLoadingType = mAppSettings.getSearchCommonConfig().loadingType
    }
}
