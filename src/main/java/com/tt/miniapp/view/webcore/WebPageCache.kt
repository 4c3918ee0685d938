/*
 * Keeps NestWebView instances ready before a page needs one: a single idle view not bound to any
 * app, plus app-bound views keyed by cache package id in an access-ordered map capped by a
 * setting. preloadIdleWeb and preloadAppWeb fill these slots, and takeWebPageFromCache hands one
 * out only when its base bundle update version matches, it has no error, and it meets the
 * TTWebView requirement; views that fail these checks are destroyed. takeWebPage builds a fresh
 * view when neither slot fits. A view that is handed out is removed from the cache, so the caller
 * owns it from then on. Base bundle mismatches are recorded per app and page so
 * getBaseBundleMismatch can read them once.
 */
package com.tt.miniapp.view.webcore

import android.content.Context
import android.os.SystemClock
import com.bytedance.bdp.app.miniapp.basebundle.MiniAppBaseBundleManager
import com.bytedance.bdp.app.miniapp.business.render.helper.RenderHelper
import com.bytedance.bdp.app.miniapp.pkg.app.MiniAppFileDao
import com.bytedance.bdp.app.miniapp.pkg.config.AppConfigParser
import com.bytedance.bdp.app.miniapp.render.renderer.webview.TTWebViewService
import com.bytedance.bdp.app.miniapp.ttwebview.TTWebShortCut
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.chain.Chain
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.bytedance.unisus.uniservice.base_bundle.IBaseBundleModel
import com.tt.miniapp.event.Event
import com.tt.miniapp.jsbridge.JsRuntimeCache
import com.tt.miniapp.settings.data.SettingsDAO
import com.tt.miniapp.settings.keys.Settings
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

object WebPageCache {
    const val TAG = "WebPageCache"
    @JvmStatic
    private val mWebMap = LinkedHashMap<String, NestWebView>(0, 0.75f, true)
    @JvmStatic
    private val mMapLock = Any()
    /**
     * Counts views made by createWebView; only the first creation, at value 0, triggers the
     * duration report.
     */
    private var mWebViewCreatedIndex: Int = 0

    @JvmStatic
    private val allowPreloadWebPageCount: Int by lazy {
        val hostApplicationContext =
            BdpManager.getInst().getService(BdpContextService::class.java).getHostApplication()
        return@lazy Math.min(
            5,
            Math.max(
                0,
                SettingsDAO.getInt(
                    hostApplicationContext,
                    3,
                    Settings.BDP_PRELOAD_CONFIG,
                    Settings.BdpPreloadConfig.PRELOAD_APP_WEB_PAGE_COUNT
                )
            )
        )
    }

    @JvmStatic
    private var mWebIdle: NestWebView? = null

    /**
     * Maps "appId-pageUrl" to a mismatch reason; getBaseBundleMismatch removes the entry, so each
     * reason is returned once.
     */
    private val baseBundleMismatchRecord = ConcurrentHashMap<String, String>()

    @JvmStatic
    internal fun createWebView(context: Context, baseBundle: IBaseBundleModel): NestWebView {
        val startCreateWebView = SystemClock.elapsedRealtime()
        val nestWebView = NestWebView.create(context, baseBundle)
        if (nestWebView.isTTWebView) {
            JsRuntimeCache.notifyTTWebViewReady()
        }
        val endCreateWebView = SystemClock.elapsedRealtime()

        val duration = endCreateWebView - startCreateWebView
        // Only the first view created by this object is reported; later creations just bump the
        // counter.
        if (mWebViewCreatedIndex == 0) {
            reportFirstWebViewCreateDuration(context, nestWebView, startCreateWebView, duration)
        }
        mWebViewCreatedIndex++
        return nestWebView
    }

    private fun reportFirstWebViewCreateDuration(
        context: Context,
        nestWebView: NestWebView,
        startCreateWebView: Long,
        duration: Long
    ) {
        // The params builder gets the duration, start time, view and context, so parameter
        // building can be deferred until the event is flushed.
        Event.builder("mp_webview_create_duration", null, null, null)
            .lazyParamsBuilder(
                FirstWebViewCreateDurationParamsBuilder(
                    duration,
                    startCreateWebView,
                    nestWebView,
                    context
                )
            )
            .flush()
    }

    /**
     * 预加载空白页面
     */
    @JvmStatic
    fun preloadIdleWeb() {
        // The unlocked check avoids posting when a view already exists, and the check is repeated
        // under the monitor on the main thread because another post may have filled the slot in
        // between.
        if (mWebIdle == null) {
            BdpPool.runOnMain {
                synchronized(this) {
                    if (mWebIdle == null) {
                        val context =
                            BdpManager.getInst().getService(BdpContextService::class.java)
                                .getHostApplication()

                        mWebIdle = createWebView(
                            context,
                            MiniAppBaseBundleManager.selectBestBaseBundle(context)
                        )
                        logInfo("#preloadIdleWeb (finish)", mWebIdle)
                    }
                }
            }
        }
    }

    /**
     * 预加载小程序页面
     *
     * tma 资源包内容发生变化, 此时发现 mWebMap 内已经存在预加载 webView,
     * 可以把上一次的销毁掉, 避免出现内容不一致问题.
     */
    @JvmStatic
    fun preloadAppWeb(pageUrl: String, fileDao: MiniAppFileDao) {
        // Nothing is preloaded when the clamped setting is 0.
        if (allowPreloadWebPageCount <= 0) {
            logInfo("#preloadAppWeb (failed: setting) allowPreloadWebPageCount=$allowPreloadWebPageCount")
            return
        }
        val pagePath = AppConfigParser.getPagePath(pageUrl)
        logInfo("#preloadAppWeb (start) pageUrl=$pageUrl appId=${fileDao.metaInfo.appId}")
        // Config loading and cache bookkeeping run on a CPU thread, while the view itself is built
        // on the main thread in the nested chain.
        Chain.create()
            .postOnCPU()
            .lock(mMapLock)
            .join { nextChain, t ->
                fileDao.loadAppConfig(pagePath)
            }
            .map { nextChain, appConfig ->
                if (RenderHelper.getRenderType(appConfig, pagePath) == 2) {
                    // The thrown Event aborts the chain, so no view is made for pages of render
                    // type 2; certain then logs this as a failure.
                    throw com.bytedance.bdp.appbase.chain.Event("page is not webview type")
                }
            }
            .join { nextChain, t ->
                val cacheKey = fileDao.cachePkgId
                //查找当前缓存中存在的 WebView
                var cacheWeb =
                    synchronized(mWebMap) {
                        // The entry is removed and, if still usable, put back, which moves it to
                        // the most-recent end of the access order.
                        mWebMap.remove(cacheKey)
                    }
                val currentBaseBundle = MiniAppBaseBundleManager.selectBestBaseBundle(fileDao.context)
                if (cacheWeb != null) {
                    // A cached view is reused only if its base bundle update version string equals
                    // the one currently selected; otherwise it is destroyed below and rebuilt.
                    if (cacheWeb.baseBundle.getVersionInfo().updateVersionStr == currentBaseBundle.getVersionInfo().updateVersionStr) {
                        //存在可用的 WebView, 刷新一下顺序, 并返回可用的 WebView.
                        cacheWeb.logInfo(
                            TAG,
                            "#preloadAppWeb (cacheWeb is okay) cacheKey=$cacheKey"
                        )
                        synchronized(mWebMap) {
                            mWebMap[cacheKey] = cacheWeb
                        }
                        return@join Chain.simple(cacheWeb)
                    }
                }

                //销毁旧的 WebView.
                cacheWeb?.destroy()

                //移除多余的 WebView.
                synchronized(mWebMap) {
                    val it = mWebMap.entries.iterator()
                    // Evicts from the oldest end until there is room for one more. For example,
                    // with a limit of 3 and 3 entries, one is destroyed, leaving 2, and the new
                    // view makes 3.
                    while (it.hasNext() && mWebMap.size >= allowPreloadWebPageCount) {
                        val last = it.next()
                        val lastValue = last.value
                        lastValue.destroy()
                        it.remove()
                    }
                }

                //创建新的 WebView.
                Chain.create()
                    .postOnMain()
                    .map { nextChain, t ->
                        val newWebView = createWebView(fileDao.context, currentBaseBundle)
                        if (newWebView.isTTWebView) {
                            JsRuntimeCache.notifyTTWebViewReady()
                        }
                        newWebView.bindMiniAppFileDao(pagePath, fileDao, forceBind = false)
                        val cacheKey = fileDao.cachePkgId
                        newWebView.logInfo(
                            TAG,
                            "#preloadAppWeb (create cacheWeb success) cacheKey=$cacheKey"
                        )
                        synchronized(mWebMap) {
                            mWebMap[cacheKey] = newWebView
                        }
                        newWebView
                    }
            }
            .unlock(mMapLock)
            .certain { nextChain, t, u ->
                if (u != null) {
                    logError("#preloadAppWeb (failed)", u, t)
                } else {
                    logInfo("#preloadAppWeb (success) mWebMapSize=${mWebMap.size}", t)
                }
            }
            .start()
    }

    @JvmStatic
    private fun isTmaVersionMatched(
        nestWebView: NestWebView,
        currentBaseBundle: IBaseBundleModel
    ): Boolean {
        // Only updateVersionStr is compared; other version fields are ignored.
        return nestWebView.baseBundle.getVersionInfo().updateVersionStr == currentBaseBundle.getVersionInfo().updateVersionStr
    }

    /**
     * 从缓存中获取预加载小程序页面, 获取不到时返回 null.
     */
    @JvmStatic
    fun takeWebPageFromCache(
        pageUrl: String,
        fileDao: MiniAppFileDao,
        baseBundle: IBaseBundleModel,
        requireTTWebView: Boolean,
        forceBind: Boolean
    ): NestWebView? {
        val cacheKey = fileDao.cachePkgId
        //查找当前缓存中存在的 WebView
        val cacheWeb =
            synchronized(mWebMap) {
                // Removing before checking means the entry never returns to the map: it is either
                // returned to the caller or destroyed.
                mWebMap.remove(cacheKey)
            }
        logInfo("#takeWebPageFromCache (start) pageUrl=$pageUrl cacheKey=$cacheKey", cacheWeb)
        var previousMismatchWay: String? = null
        if (cacheWeb != null) {
            // All three must hold: same base bundle version, no error, and TTWebView when the
            // caller requires it.
            if (isTmaVersionMatched(cacheWeb, baseBundle) && !cacheWeb.hasError && (cacheWeb.isTTWebView || !requireTTWebView)) {
                logInfo("#takeWebPageFromCache (cacheWeb) (success)", cacheWeb)
                return cacheWeb
            } else {
                if (!isTmaVersionMatched(cacheWeb, baseBundle)) {
                    // Remembered so that a later idle-view hit can be recorded as a downgrade from
                    // the app-bound cache.
                    previousMismatchWay = "mismatch_base_bundle_downgrade"
                    logInfo(
                        "#takeWebPageFromCache (cacheWeb) (failed: baseBundle version mismatch)",
                        cacheWeb
                    )
                } else {
                    logInfo("#takeWebPageFromCache (cacheWeb) (failed: is not ttwebview)", cacheWeb)
                }
                cacheWeb.destroy()
            }
        }

        var idleWeb: NestWebView?

        //查找空白的 WebView
        synchronized(this) {
            idleWeb = mWebIdle
            if (idleWeb != null) {
                if (isTmaVersionMatched(idleWeb!!, baseBundle) && !idleWeb!!.hasError && (idleWeb!!.isTTWebView || !requireTTWebView)) {
                    logInfo("#takeWebPageFromCache (idleWeb) (success)", idleWeb)
                    if (previousMismatchWay == "mismatch_base_bundle_downgrade") {
                        // The cached view failed on version but the idle view fit, so this case is
                        // recorded as a downgrade rather than a miss.
                        recordBaseBundleMismatch(
                            fileDao.metaInfo.appId,
                            pageUrl,
                            "mismatch_base_bundle_downgrade"
                        )
                    }
                } else {
                    if (!isTmaVersionMatched(idleWeb!!, baseBundle)) {
                        logInfo(
                            "#takeWebPageFromCache (idleWeb) (failed: baseBundle version mismatch)",
                            idleWeb
                        )
                        // Recorded as "no_cache" even if a cached view was rejected earlier,
                        // overwriting any earlier reason for the same key.
                        recordBaseBundleMismatch(
                            fileDao.metaInfo.appId,
                            pageUrl,
                            "mismatch_base_bundle_no_cache"
                        )
                    } else {
                        logInfo("#takeWebPageFromCache (idleWeb) (failed: is not ttwebview)", idleWeb)
                    }
                    idleWeb!!.destroy()
                    idleWeb = null
                }
            }
            // The slot is emptied whether the idle view was taken or destroyed, so a new one
            // exists only after preloadIdleWeb runs again.
            mWebIdle = null
        }
        if (idleWeb != null) {
            // Binding happens outside the monitor, once the view belongs to this caller alone.
            idleWeb?.bindMiniAppFileDao(pageUrl, fileDao, forceBind)
            return idleWeb
        }
        return null
    }

    private fun recordBaseBundleMismatch(appId: String, pageUrl: String, reason: String) {
        // For example, appId "a1" and pageUrl "pages/index" give the key "a1-pages/index".
        baseBundleMismatchRecord[appId + "-" + pageUrl] = reason
    }

    fun getBaseBundleMismatch(appId: String, pageUrl: String): String? {
        return baseBundleMismatchRecord.remove(appId + "-" + pageUrl)
    }

    @JvmStatic
    fun existPreloadTTWeb(fileDao: MiniAppFileDao, baseBundle: IBaseBundleModel): Boolean {
        //查找当前缓存中存在的 WebView
        val cacheWeb =
            synchronized(mWebMap) {
                // Reads without removing, so this check leaves the cache intact for a later take.
                mWebMap[fileDao.cachePkgId]
            }
        // Stricter than takeWebPageFromCache: the view must also be a TTWebView whose template
        // HTML has finished loading.
        if (cacheWeb != null && cacheWeb.isTTWebView && cacheWeb.isTemplateHtmlLoaded && isTmaVersionMatched(
                cacheWeb,
                baseBundle
            )
        ) {
            return true
        }
        // The idle view is considered only when the app-bound view fails these checks.
        val idleWeb = mWebIdle ?: return false
        return idleWeb.isTTWebView && idleWeb.isTemplateHtmlLoaded && isTmaVersionMatched(
            idleWeb,
            baseBundle
        )
    }

    @JvmStatic
    fun takeWebPage(
        appContext: BdpAppContext,
        pageUrl: String,
        fileDao: MiniAppFileDao,
        baseBundle: IBaseBundleModel,
        requireTTWebView: Boolean,
        forceBind: Boolean
    ): NestWebView {
        val cachedNestWebView = takeWebPageFromCache(pageUrl, fileDao, baseBundle, requireTTWebView, forceBind)
        if (cachedNestWebView != null) {
            return cachedNestWebView
        } else {
            // When the TTWebView service reports a successful hot reload,
            // TTWebShortCut.executeHotReload runs before the fresh view is built.
            if (appContext.getService(TTWebViewService::class.java)
                    .hasHotReloadSucceed()
            ) {
                TTWebShortCut.executeHotReload()
            }
            // 创建一个 WebView
            val nestWebView = createWebView(fileDao.context, baseBundle)
            logInfo("#takeWebPage (create: can not find preload webview)", nestWebView)
            nestWebView.bindMiniAppFileDao(pageUrl, fileDao, forceBind)
            return nestWebView
        }
    }

    /**
     * With a view, the message goes through that view's logger under TAG; otherwise it goes to
     * BdpLogger.
     */
    fun logInfo(msg: String, webView: BaseWebView? = null) {
        if (webView != null) {
            webView.logInfo(TAG, msg)
        } else {
            BdpLogger.i(TAG, msg)
        }
    }

    fun logError(msg: String, throwable: Throwable, webView: BaseWebView? = null) {
        if (webView != null) {
            webView.logError(TAG, msg, throwable)
        } else {
            BdpLogger.e(TAG, msg, throwable)
        }
    }

    @JvmStatic
    fun clearWebPageCache() {
        BdpLogger.i(TAG, "clear WebPageCache")
        // The idle view and the map are released under their separate locks, and every view is
        // destroyed before the references are dropped.
        synchronized(this) {
            mWebIdle?.destroy()
            mWebIdle = null
        }
        synchronized(mWebMap) {
            for (value in mWebMap.values) {
                value.destroy()
            }
            mWebMap.clear()
        }
    }

}
