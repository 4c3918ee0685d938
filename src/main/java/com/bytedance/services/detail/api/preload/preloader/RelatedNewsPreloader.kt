/*
 * Preloads related-news article details into an LRU cache supplied through setDetailCache. preload
 * either reports success at once or queues a load on mDetailLoader, keyed by the item key. The
 * loader's proxy runs loadDetail, which tries the DAO copy before ArticleDetailLoader, and passes
 * the result to onDetailLoaded. That method caches the detail, may queue a purchase-flagged
 * reload, posts ArticleDetailLoadedEvent and reports through callBack. Every cache access is
 * null-safe, so nothing is stored until setDetailCache has been called.
 */
package com.bytedance.services.detail.api.preload.preloader

import android.support.v4.util.LruCache
import android.text.TextUtils

import com.bytedance.android.ttdocker.article.ArticleDetail
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.dao.ArticleDetailDao
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.detail.api.IArticleService
import com.bytedance.services.detail.api.preload.task.AbsPreloadTask
import com.bytedance.services.detail.api.preload.task.RelatedNewsPreloadTask
import com.ss.android.article.base.feature.feed.ArticleDetailLoadedEvent
import com.ss.android.common.load.AsyncLoader
import com.ss.android.detail.ArticleDetailLoader
import com.ss.android.messagebus.BusProvider
import com.ss.android.model.SpipeItem

import java.util.HashSet

class RelatedNewsPreloader : BaseDetailPreloader() {

    /**
     * Records each item key this preloader has put into the cache.
     */
    private val mLruCacheHistoryKey = HashSet<String>()

    /**
     * Connects the loader to this class: the background step runs loadDetail, treating a null
     * extra flag as false, and the loaded step passes the task and result to onDetailLoaded.
     */
    private val mProxy = object : AsyncLoader.LoaderProxy<String, RelatedNewsPreloadTask, Boolean, Void, ArticleDetail> {

        override fun doInBackground(key: String?, param: RelatedNewsPreloadTask?, extra: Boolean?): ArticleDetail? {
            return loadDetail(param, extra ?: false)
        }

        override fun onLoaded(key: String?, param: RelatedNewsPreloadTask?, extra: Boolean?, obj: Void?, data: ArticleDetail?) {
            onDetailLoaded(param, data)
        }
    }

    private val mDetailLoader = AsyncLoader<String, RelatedNewsPreloadTask, Boolean, Void, ArticleDetail>(8, 5, mProxy)

    companion object {
        private var TAG = "RelatedNewsPreloader"

        // Returns the DAO copy when it exists, is not expired and has content; otherwise it
        // fetches through ArticleDetailLoader, using the purchase variant when isPurchase is true.
        // A throwable is only logged, so the method returns whatever was assigned before it: the
        // stale DAO copy, or null.
        private fun loadDetail(param: RelatedNewsPreloadTask?, isPurchase: Boolean): ArticleDetail? {
            TLog.d(TAG, "loadDetail")
            var detail: ArticleDetail? = null
            val relatedNews = param?.relatedNews
            if (relatedNews != null) {
                val articleService = ServiceManager.getService(IArticleService::class.java)
                var articleDetailDao: ArticleDetailDao? = null
                try {
                    articleDetailDao = ServiceManager.getService(ArticleDetailDao::class.java)
                    if (articleDetailDao != null) {
                        detail = articleDetailDao.queryDetail(relatedNews.groupId, relatedNews.itemId)
                    }
                    if (detail == null
                            || articleService.checkIfArticleExpired(detail!!)
                            || StringUtils.isEmpty(detail!!.content)) {
                        detail = if (isPurchase) {
                            ArticleDetailLoader.getPurchaseArticleDetail(true, relatedNews as SpipeItem, "")
                        } else {
                            ArticleDetailLoader.getArticleDetail(true, relatedNews as SpipeItem, true, null, "")
                        }
                    }
                } catch (e: Throwable) {
                    TLog.w(TAG, "get article detail exception: $e")
                }

            }
            return detail
        }
    }

    override fun preload(absPreloadTask: AbsPreloadTask<*>?) {
        if (absPreloadTask != null && absPreloadTask is RelatedNewsPreloadTask) {
            val preloadTask : RelatedNewsPreloadTask = absPreloadTask as RelatedNewsPreloadTask
            if (preloadTask.relatedNews != null) {
                val relatedNews = preloadTask.relatedNews
                val itemKey = relatedNews!!.itemKey
                val articleService = ServiceManager.getService(IArticleService::class.java)
                // True only when a cached entry exists and the article service reports it expired;
                // a missing service counts as not expired.
                val expire = articleService?.let { mDetailCache?.get(itemKey) != null && it.checkIfArticleExpired(mDetailCache?.get(itemKey)!!) } ?: false
                // Groups as (cached and not expired) or queued, so a second preload of a key that
                // is already loading reports success at once and queues nothing.
                if (mDetailCache?.get(itemKey) != null && !expire || mDetailLoader.isInQueue(itemKey)) {
                    callBack(absPreloadTask, true)
                } else {
                    mDetailLoader.loadData(itemKey, absPreloadTask, false, null)
                }
                return
            }
        }
        // Null tasks, other task types and tasks without relatedNews all report failure.
        callBack(absPreloadTask, false)
    }

    override fun start() {
        mDetailLoader.resume()
    }

    override fun pause() {
        mDetailLoader.pause()
    }

    override fun cancel(key: String) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        // Removes the queued loader task and also passes the key to the article service's cancel.
        mDetailLoader.cancelTask(key, null, true)
        val service = ServiceManager.getService(IArticleService::class.java)
        service?.cancel(key)
    }

    override fun destroy() {
        TLog.d(TAG, "destroy")
        mDetailLoader.stop()
        // trimToSize(0) evicts every entry from the cache object given to setDetailCache, so
        // anything else holding that object sees it emptied.
        mDetailCache?.trimToSize(0)
    }

    private fun onDetailLoaded(param: RelatedNewsPreloadTask?, detail: ArticleDetail?) {
        if (param != null && param.relatedNews != null) {
            // Success means a non-null detail with non-empty content; on failure the task's abPath
            // is cleared.
            val success = detail != null && !StringUtils.isEmpty(detail.content)
            if (detail == null || StringUtils.isEmpty(detail.content)) {
                param.relatedNews!!.abPath = ""
            }
            if (success) {
                val relatedNews = param.relatedNews
                val itemKey = relatedNews!!.itemKey
                // Paid serial content: a logged-in result with mPayStatus overwrites the cached
                // entry. Any other result is cached only into an empty slot, and for a logged-in
                // user it queues a reload with isPurchase true unless that key is already queued.
                if (detail?.mSerialData != null && !detail.mSerialData.isFreeNovel) {
                    var isLogin = false
                    val iAccountService = ServiceManager.getService(IAccountService::class.java)
                    if (iAccountService != null) {
                        isLogin = iAccountService.spipeData.isLogin
                    } else {
                        TLog.e(TAG, "iAccountService == null")
                    }
                    if (detail?.mPayStatus != null && isLogin) {
                        mDetailCache?.put(itemKey, detail)
                        mLruCacheHistoryKey.add(itemKey)
                    } else {
                        if (mDetailCache?.get(itemKey) == null) {
                            mDetailCache?.put(itemKey, detail)
                            mLruCacheHistoryKey.add(itemKey)
                        }
                        if (isLogin && !mDetailLoader.isInQueue(itemKey)) {
                            mDetailLoader.loadData(itemKey, param, true, null)
                        }
                    }
                } else {
                    // Free or non-serial results never replace an existing entry, so a newer copy
                    // is dropped when the key is already cached.
                    if (mDetailCache?.get(itemKey) == null) {
                        mDetailCache?.put(itemKey, detail)
                        mLruCacheHistoryKey.add(itemKey)
                        TLog.d(TAG, "onDetailLoaded: key = $itemKey, detail = $detail" + " ArticleDetailCache Size = " + (if(mDetailCache != null) mDetailCache?.size() else null) + " Address = " + System.identityHashCode(mDetailCache))
                    }
                }
                // Posted on every successful load, even when the cache was left unchanged.
                BusProvider.post(ArticleDetailLoadedEvent())
            }
            // When a purchase reload was queued above, callBack runs now and again when that
            // reload finishes.
            callBack(param, success)
        } else {
            callBack(param, false)
        }
    }

    fun setDetailCache(detailCache: LruCache<String, ArticleDetail>) {
        mDetailCache = detailCache
    }

    override fun isTaskInQueue(key: String): Boolean {
        return mDetailLoader.isInQueue(key)
    }

    override fun onPreload(task: AbsPreloadTask<*>): Boolean {
        return task is RelatedNewsPreloadTask
    }
}
