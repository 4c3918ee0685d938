/*
 * Decides whether a mini app or one of its pages must wait in a line-up before showing, and holds
 * page loads until that line-up ends or is cancelled. Config comes from LineUpConfigRepository:
 * getConfigModel loads it lazily, and updateConfigModel replaces it. Each page path gets one
 * LineUpWaiter in a concurrent map. waitIfPageNeedLineUp stores a suspended chain value in that
 * waiter, and notifyEndOfLine or notifyCancelOfLine resumes it with true or false. Once any page
 * ends its line-up, hasLineUp turns off all later line-up checks in this service.
 */
package com.tt.miniapp.lineup

import android.os.Build
import com.bytedance.bdp.app.miniapp.pkg.config.AppConfigParser
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.chain.Chain
import com.bytedance.bdp.appbase.chain.PuppetValue
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.context.service.ContextService
import com.tt.miniapp.util.PageUtil
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class LineUpService(appContext: BdpAppContext): ContextService<BdpAppContext>(appContext) {

    /**
     * Volatile so that a model written by updateConfigModel, which takes no lock, is seen by other
     * threads.
     */
    @Volatile
    private var mConfigModel: LineUpConfigModel? = null

    /**
     * Set only by notifyEndOfLine; once it is true, isAppNeedLineUp and isPageNeedLineUp both
     * return false.
     */
    @Volatile
    private var hasLineUp: Boolean = false

    /**
     * Keyed by the page path, not the full URL. Nothing here removes entries, so a waiter lasts as
     * long as the service.
     */
    private val mPageLineUpMap: ConcurrentHashMap<String, LineUpWaiter> by lazy { ConcurrentHashMap<String, LineUpWaiter>() }

    var isLaunchLiningUp = false

    // Double-checked lazy loading of the line-up config
    private fun getConfigModel(): LineUpConfigModel {
        if (mConfigModel == null) {
            synchronized(this@LineUpService) {
                // The second check inside the lock stops two threads that both saw null from
                // fetching twice. A missing appId falls back to "unknown".
                if (mConfigModel == null) {
                    val appId = appContext.appInfo.appId ?: "unknown"
                    mConfigModel = LineUpConfigModel(appId, LineUpConfigRepository.fetch(appId))
                }

                return mConfigModel!!
            }
        } else {
            return mConfigModel!!
        }
    }

    fun updateConfigModel() {
        val appId = appContext.appInfo.appId ?: "unknown"
        mConfigModel = LineUpConfigModel(appId, LineUpConfigRepository.fetch(appId))
    }

    fun isAppNeedLineUp(): Boolean {
        if (hasLineUp) {
            BdpLogger.i("LineUpConfigService","Already lined up, skip")
            return false
        }

        val appId = appContext.appInfo.appId
        val needLineUp = getConfigModel().isAppNeedLineUp()
        BdpLogger.i("LineUpConfigService","App need line up? $needLineUp, appId: $appId")

        return needLineUp
    }

    fun isPageNeedLineUp(pageUrl: String): Boolean {
        if (hasLineUp) {
            BdpLogger.i("LineUpConfigService","Already line up, skip")
            return false
        }

        val appId = appContext.appInfo.appId

        val needLineUp = getConfigModel().isPageNeedLineUp(pageUrl)
        BdpLogger.i("LineUpConfigService","Page need line up? $needLineUp, appId: $appId; pageUrl: $pageUrl")

        return needLineUp
    }

    fun isPageLineUpSuc(pageUrl: String): Boolean {
        var lineUpSuc = false
        val pagePath = AppConfigParser.getPagePath(pageUrl)
        val waiter = mPageLineUpMap.get(pagePath)
        // A page with no waiter counts as not succeeded. So does a waiter still waiting, or one
        // left with inWait null after a cancel.
        if (waiter != null) {
            lineUpSuc = waiter.inWait == false
        }

        return lineUpSuc
    }

    fun waitIfPageNeedLineUp(pageUrl: String): Chain<Boolean> {
        if (isPageNeedLineUp(pageUrl) == false) {
            return Chain.simple(true)
        }

        val waiter = getPageWaiter(AppConfigParser.getPagePath(pageUrl))

        // 已经登场
        if (waiter.inWait == false) {
            return Chain.simple(true)
        }

        // The chain holds waiter.lock across the map, so only one wait per page sets up a
        // suspension at a time. The result is the value later passed to resume: true on end, false
        // on cancel.
        return Chain.create<Boolean>()
            .lock(waiter.lock)
            .map { flow, input ->
                if (waiter.inWait == false) return@map true
                val temp = flow.suspendChain<Boolean>("page wait line up pageUrl:$pageUrl")
                // Rechecked under the waiter's monitor, which notifyEndOfLine also holds. This way
                // an end that lands between the first check and storing temp is not missed;
                // otherwise temp would never be resumed.
                synchronized(waiter) {
                    if (waiter.inWait == false) return@map true
                    waiter.suspend = temp
                    waiter.inWait = true
                }
                BdpLogger.i("LineUpConfigService","waitIfPageNeedLineUp suspend pageUrl: $pageUrl")
                temp.suspend()
            }.unlock(waiter.lock)
    }

    fun notifyEndOfLine(pageUrl: String) {
        BdpLogger.i("LineUpConfigService","notifyEndOfLine path:", pageUrl)

        val pagePath = AppConfigParser.getPagePath(pageUrl)

        // Set before the waiter is resumed, so every later need-line-up check is already skipped.
        hasLineUp = true

        val waiter = mPageLineUpMap.get(pagePath)
        if (waiter != null) {
            var temp: PuppetValue<Boolean>? = null
            synchronized(waiter) {
                waiter.inWait = false
                temp = waiter.suspend
                waiter.suspend = null
            }
            // Resumed outside the monitor, so the chain continues without holding the waiter.
            temp?.resume(true)
        }
    }

    fun notifyCancelOfLine(pageUrl: String) {
        BdpLogger.i("LineUpConfigService","notifyCancelOfLine path:", pageUrl)

        val pagePath = AppConfigParser.getPagePath(pageUrl)
        val waiter = mPageLineUpMap.get(pagePath)
        var temp: PuppetValue<Boolean>? = null
        if (waiter != null) {
            synchronized(waiter) {
                if (waiter.inWait == true) {
                    // Sets inWait to null, so isPageLineUpSuc keeps reporting false and the page
                    // is not treated as admitted.
                    null.also { waiter.inWait = it }
                    temp = waiter.suspend
                    waiter.suspend = null
                }
            }
            // Resumes the held wait with false. A waiter that is not in wait is left unchanged.
            temp?.resume(false)
        }
    }

    private fun getPageWaiter(pagePath: String): LineUpWaiter {
        // Both branches return the single waiter stored for the path. On older APIs, if another
        // thread's putIfAbsent wins, its waiter is used and the new one is dropped.
        return if (Build.VERSION.SDK_INT >= 24) {
            mPageLineUpMap.computeIfAbsent(pagePath, {LineUpWaiter()})
        } else {
            var temp = mPageLineUpMap.get(pagePath)
            if (temp == null) {
                val new = LineUpWaiter()
                temp = mPageLineUpMap.putIfAbsent(pagePath, new)
                if (temp == null) {
                    temp = new
                }
            }

            temp
        }
    }

    fun makeWebViewParam(tabbar: Boolean) : String{
        val appIconUrl = appContext.appInfo.icon
        return JSONObject().apply {
            // The config detail goes in as a JSON string value, not a nested object. tabbarVisible
            // is 1 or 0.
            put("config", getConfigModel().getConfigDetailJsonString())
            put("appIcon", appIconUrl)
            put("tabbarVisible", if (tabbar) 1 else 0)
        }.toString()
    }

    fun makeJsRuntimeParam(url: String, webviewId: Int, openType: String): String {
        return JSONObject().apply {
            put("path", PageUtil.getCleanPath(url))
            put("query", PageUtil.getQuery(url))
            put("webviewId", webviewId)
            // pageId repeats webviewId.
            put("pageId", webviewId)
            put("openType", openType)
        }.toString()
    }

}
