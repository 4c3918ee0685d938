/*
 * Keeps a map from a page URL to the set of preload URLs recorded for it, and uses that map to
 * drive TTPreloader. Through the map it clears preloaded caches and cancels requests on search
 * clicks. Separately, it pauses and resumes all preloading for search entries when the settings
 * enable it. Only addToCache adds entries and only the no-argument clearCache removes them; the
 * other methods just read the map.
 */
package com.ss.android.article.webpreload

import android.text.TextUtils
import com.bytedance.article.common.monitor.TLog
import com.bytedance.common.utility.concurrent.TTExecutors
import com.ss.android.common.preload.TTPreloader
import com.ss.android.module.depend.SearchDependUtils
import com.ss.android.settings.WebViewSettingsManager
import org.json.JSONObject

object WebPreloadManager {

    const val TAG = "WebPreloadManager"

    var webPreloadStrategy = 0

    private var mUrlMap: HashMap<String, HashSet<String>> = hashMapOf()

    fun clearCache() {
        mUrlMap.clear()
    }

    /**
     * Null or empty arguments are ignored. Repeated URLs under one key collapse because the value
     * is a set.
     */
    fun addToCache(url: String?,key: String?) {
        if (url.isNullOrEmpty() || key.isNullOrEmpty()) return
        // Creates an empty set the first time a key is seen.
        mUrlMap[key!!] ?: let {
            mUrlMap[key] = hashSetOf()
        }
        mUrlMap[key]?.add(url!!)
    }

    /**
     * Returns false for null or empty input, for an unknown key, or for a URL not in that key's
     * set.
     */
    fun inCache(subTabUrl: String?, preloadUrl: String?): Boolean {
        if (subTabUrl.isNullOrEmpty() || preloadUrl.isNullOrEmpty()) return false
        return mUrlMap[subTabUrl]?.contains(preloadUrl) ?: false
    }

    /**
     * Clears the preloader cache for each URL on a background executor. The map entry stays, so
     * inCache still returns true for those URLs afterwards.
     */
    fun clearCache(subTabUrl: String?) {
        if (subTabUrl.isNullOrEmpty()) return
        TLog.i(TAG, "clearCache -> $subTabUrl")
        mUrlMap[subTabUrl]?.let {
            TTExecutors.getNormalExecutor()
                .execute(Runnable {
                    for (url in it) {
                        TTPreloader.INSTANCE.safe().clearCache(url)
                    }
                })
        }
    }

    /**
     * Acts only when enterFrom is exactly "click_search", which is the default. JvmOverloads lets
     * Java callers pass just curUrl. Cancels run on the caller's thread, and the map is left
     * unchanged.
     */
    @JvmOverloads
    fun cancelRequestIfNeed(
        curUrl: String?,
        enterFrom: String? = "click_search",
    ) {
        if ("click_search" == enterFrom && !curUrl.isNullOrEmpty()) {
            TLog.i(TAG, "cancelRequest -> $curUrl")
            mUrlMap[curUrl]?.let {
                for (url in it) {
                    TTPreloader.INSTANCE.safe().cancel(url)
                }
            }
        }
    }

    /**
     * Pauses the whole preloader only when the entry is judged to come from search and the
     * suspendPreloadIfNeeded setting is on.
     */
    fun pauseIfNeed(enterFrom: String?, gdExtraJson: JSONObject?, gdLabel: String?,) {
        val fromSearch =
            SearchDependUtils.INSTANCE.isFromSearch(
                enterFrom, gdExtraJson, gdLabel
            )
        if (fromSearch && WebViewSettingsManager.getInstance().preloadSettingModel.suspendPreloadIfNeeded
        ) {
            TLog.i(TAG, "pause preload ")
            TTPreloader.INSTANCE.safe().pause()
        }
    }

    /**
     * Uses the same condition as pauseIfNeed, so the matching resume call undoes a pause made for
     * a search entry.
     */
    fun resumeIfNeed(enterFrom: String?, gdExtraJson: JSONObject?, gdLabel: String?,) {
        val fromSearch =
            SearchDependUtils.INSTANCE.isFromSearch(
                enterFrom, gdExtraJson, gdLabel
            )
        if (fromSearch && WebViewSettingsManager.getInstance().preloadSettingModel.suspendPreloadIfNeeded
        ) {
            TLog.i(TAG, "resume preload ")
            TTPreloader.INSTANCE.safe().resume()
        }
    }

}
