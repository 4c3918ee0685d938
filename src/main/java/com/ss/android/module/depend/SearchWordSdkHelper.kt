/*
 * Wraps the search-word SDK's cache and suggestion fetching so that callers never set the SDK up
 * themselves. Every public method first calls tryInitSearchWordSdk, then forwards its arguments
 * unchanged to SearchWordCacheManager or to the SearchWordManager singleton. Setup fills the
 * shared manager with app identity, monitoring, networking and tracking. Once the manager reports
 * isInit, later calls skip setup, and the object keeps no state of its own.
 */
package com.ss.android.module.depend

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.article.searchwordsdk.AppInfo
import com.ss.android.article.searchwordsdk.SearchWordCacheManager
import com.ss.android.article.searchwordsdk.SearchWordCallback
import com.ss.android.article.searchwordsdk.SearchWordConfig
import com.ss.android.article.searchwordsdk.SearchWordManager
import com.ss.android.article.searchwordsdk.buildin.AppLogTrackerImpl
import com.ss.android.article.searchwordsdk.buildin.SlardarMonitorImpl
import com.ss.android.article.searchwordsdk.buildin.TTNetworkImpl
import com.ss.android.article.searchwordsdk.model.SearchWord
import com.ss.android.article.searchwordsdk.model.SuggestWordsGroup
import com.ss.android.article.searchwordsdk.model.WordsRequestModel
import com.ss.android.common.applog.TeaAgent
import com.ss.android.deviceregister.DeviceRegisterManager

object SearchWordSdkHelper {
    /**
     * Builds AppInfo from AppCommonContext plus the device and install ids, wraps it in a config
     * with the built-in monitor, network and tracker, and passes it to the manager with the app
     * context.
     */
    private fun tryInitSearchWordSdk() {
        val instance = SearchWordManager.getInstance()
        if (instance.isInit) {
            return
        }

        // The service is used without a null check, so AppCommonContext has to be registered
        // before any helper method runs.
        val service = ServiceManager.getService(AppCommonContext::class.java)
        val info = AppInfo.Builder().appName(service.getAppName()).appId(service.getAid())
            .channel(service.getChannel()).deviceId(DeviceRegisterManager.getDeviceId())
            .installId(TeaAgent.getInstallId()).appVersion(service.getVersion()).versionCode(service.getVersionCode())
            .updateVersionCode(service.getUpdateVersionCode()).build()

        val config = SearchWordConfig.Builder().appInfo(info)
            .monitor(SlardarMonitorImpl()).networkExecutor(TTNetworkImpl()).tracker(AppLogTrackerImpl()).build()

        SearchWordManager.getInstance().init(service.getContext(), config)
    }

    /**
     * The cache calls go straight to SearchWordCacheManager rather than through the manager
     * instance, but init still runs first so the SDK is ready.
     */
    fun saveWithCacheKey(cacheKey: String, suggestWordsGroup: SuggestWordsGroup) {
        tryInitSearchWordSdk()
        SearchWordCacheManager.saveWithCacheKey(cacheKey, suggestWordsGroup)
    }

    fun saveGroupListWithCacheKey(cacheKey: String, suggestWordsGroup: List<SuggestWordsGroup>) {
        tryInitSearchWordSdk()
        SearchWordCacheManager.saveGroupListWithCacheKey(cacheKey, suggestWordsGroup)

    }

    fun getWithCacheKey(cacheKey: String): SuggestWordsGroup? {
        tryInitSearchWordSdk()
        return SearchWordCacheManager.getWithCacheKey(cacheKey)
    }

    fun getGroupListWithCacheKey(cacheKey: String): List<SuggestWordsGroup>? {
        tryInitSearchWordSdk()
        return SearchWordCacheManager.getGroupListWithCacheKey(cacheKey)
    }

    fun removeWithCacheKey(cacheKey: String) {
        tryInitSearchWordSdk()
        SearchWordCacheManager.removeWithCacheKey(cacheKey)
    }

    fun updateSearchWord(searchWord: SearchWord, suggestWordsGroup: SuggestWordsGroup) {
        tryInitSearchWordSdk()
        SearchWordCacheManager.updateSearchWord(searchWord, suggestWordsGroup)
    }

    fun removeSearchWord(searchWord: SearchWord) {
        tryInitSearchWordSdk()
        SearchWordCacheManager.removeSearchWord(searchWord)
    }

    /**
     * The removeSearchWord overloads differ in how the target is named: here by word text and
     * cache key, and in the others by SearchWord objects.
     */
    fun removeSearchWord(searchWord: String, cacheKey: String) {
        tryInitSearchWordSdk()
        SearchWordCacheManager.removeSearchWord(searchWord, cacheKey)
    }

    fun removeSearchWord(searchWord: SearchWord, suggestWordsGroup: SuggestWordsGroup) {
        tryInitSearchWordSdk()
        SearchWordCacheManager.removeSearchWord(searchWord, suggestWordsGroup)
    }

    /**
     * Unlike the cache methods, this goes through the manager instance and delivers its result
     * through the callback rather than a return value.
     */
    fun fetchSuggestWords(wordsRequestModel: WordsRequestModel, searchWordCallback: SearchWordCallback) {
        tryInitSearchWordSdk()
        SearchWordManager.getInstance().fetchSuggestWords(wordsRequestModel, searchWordCallback)
    }

}
