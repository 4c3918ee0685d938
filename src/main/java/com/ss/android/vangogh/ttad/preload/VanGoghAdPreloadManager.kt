/*
 * Acts as a single entry point that downloads VanGogh templates by URL through BasePreloadManager
 * into a disk cache. DynamicAdPreloadData later reads that cache back with getDataFromDiskCache.
 * preloadVanGoghTemplate times network fetches for monitoring and then runs a compile callback.
 */
package com.ss.android.vangogh.ttad.preload

import android.os.SystemClock
import android.text.TextUtils
import com.ss.android.adpreload.BasePreloadManager
import com.ss.android.vangogh.ttad.VanGoghDynamicAdMonitor
import com.ss.android.vangogh.ttad.VanGoghRenderInfo
import com.ss.android.vangogh.ttad.model.DynamicAd
import java.io.File

/**
 * VanGogh 模板预加载的单例入口类。
 * 调用[BasePreloadManager.preloadResource]下载模板，并缓存在 disk cache 中。
 */
object VanGoghAdPreloadManager : BasePreloadManager<Unit>() {

    /**
     * No model is parsed; the type parameter is Unit.
     */
    override fun extractModel(modelStr: String?) {}

    override fun getDiskCacheDir(): String = "adpreload${File.separator}vangogh_template"

    fun preloadVanGoghTemplate(templateUrl: String?, dynamicAd: DynamicAd, compile: () -> Unit = {}) {
        // A null or empty URL returns without starting any load.
        templateUrl?.takeIf { TextUtils.isEmpty(it) == false } ?: return
        val vangoghInfo = VanGoghRenderInfo()
        // When dynamicAd.data is null, the render info keeps its default fields, including the
        // file name.
        dynamicAd.data?.apply {
            vangoghInfo.infoId = id
            vangoghInfo.extra = logExtra
            vangoghInfo.templateFileName = templateUrl
        }
        // elapsedRealtime is monotonic, so the measured duration is unaffected by wall-clock
        // changes.
        val startTime = SystemClock.elapsedRealtime()

        preloadResource(templateUrl)  { isLoadFinished, isFromCache ->
            if (isLoadFinished) {
                // The duration is reported only for network loads and never for cache hits.
                if (isFromCache==false) {
                    VanGoghDynamicAdMonitor.sendVanGoghTemplateRequestDuration(SystemClock.elapsedRealtime() - startTime,vangoghInfo)
                }
                // compile runs after every finished load, cached or fetched, and never when
                // loading does not finish.
                compile()
            }
        }
    }

    fun preloadTemplateByUrl(templateUrl: String?) {
        templateUrl?.takeIf { TextUtils.isEmpty(it) == false } ?: return
        // With a null callback, no timing is sent and nothing is compiled.
        preloadResource(templateUrl, null)
    }

}
