/*
 * Builds and starts Fresco's image pipeline, unless TTWebSdk.needInitIndependent is true for the
 * context, in which case this task sets nothing up. The config gets a statistics request listener,
 * a network fetcher, downsampling, bitmap prepare-to-draw, WebP support and a disk cache that
 * reports its events to ImageSyncHandler. Global defaults, the ImageMonitor listener and the retry
 * timeouts are set before Fresco.initialize, which runs last. StatisticsListener forwards monitor
 * values and ignores per-request callbacks.
 */
package com.ss.android.init.tasks

import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.ttnet.http.RequestInfo
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.net.RetryInterceptManager
import com.facebook.net.b
import com.optimize.statistics.ImageMonitor
import com.optimize.statistics.ImageMonitorListener
import com.optimize.statistics.StatisticsRequestListener
import com.ss.android.init.tasks.imagesync.ImageSyncHandler
import org.json.JSONObject

class FrescoInitTask : InitTask() {

    override fun run() {
        if (TTWebSdk.needInitIndependent(LaunchApplication.getContext())) return

        initFresco()
    }

    private fun initFresco() {
        val requestListeners = HashSet<RequestListener>()
        requestListeners.add(StatisticsRequestListener())
        // In Fresco, experiment() switches to the experiments builder, and each experimental
        // setter returns to the config builder, so experiment() has to come before every
        // experimental option. The bitmap size range 0 to Int.MAX_VALUE bytes covers every bitmap.
        val builder = ImagePipelineConfig.newBuilder(LaunchApplication.sApplication)
            .setRequestListeners(requestListeners)
            .setNetworkFetcher(b())
            .setDownsampleEnabled(true)
            .experiment()
            .setBitmapPrepareToDraw(true, 0, Int.MAX_VALUE, true)
            .experiment()
            .setWebpSupportEnabled(true)
            .experiment()
            .setUseDownsampligRatioForResizing(true)

        com.facebook.imagepipeline.common.b.a(com.facebook.imagepipeline.common.b.b)
        // This changes a static default request config, not the builder, so it applies to requests
        // regardless of the config built below.
        ImagePipelineConfig.getDefaultImageRequestConfig().setProgressiveRenderingEnabled(true)

        ImageMonitor.setMonitorListener(StatisticsListener())
        initRetryPolicy()
        // The disk cache is added after the global calls, but still before builder.build(), so the
        // built config includes it.
        builder.setMainDiskCacheConfig(
            DiskCacheConfig.newBuilder(LaunchApplication.sApplication)
                .setCacheEventListener(ImageSyncHandler.getInstance())
                .build()
        )
        Fresco.initialize(LaunchApplication.sApplication, builder.build())
    }

    /**
     * Passes two lists of three millisecond values together: 3000, 5000, 15000 and 5000, 10000,
     * 20000.
     */
    private fun initRetryPolicy() {
        val retryTimeouts = ArrayList<Int>()
        retryTimeouts.add(3 * 1000)
        retryTimeouts.add(5 * 1000)
        retryTimeouts.add(15 * 1000)

        val readTimeouts = ArrayList<Int>()
        readTimeouts.add(5 * 1000)
        readTimeouts.add(10 * 1000)
        readTimeouts.add(20 * 1000)
        RetryInterceptManager.inst().a(retryTimeouts, readTimeouts)
    }

    /**
     * onImageRequest is an empty override, so only monitor events produce output.
     */
    class StatisticsListener internal constructor() : ImageMonitorListener {

        override fun onImageRequest(
            costTime: Long,
            readCount: Long,
            uri: String?,
            requestLog: RequestInfo?,
            exception: Throwable?,
            extra: JSONObject?
        ) {

        }

        override fun onImageMonitor(
            suc: Boolean,
            type: String?,
            values: JSONObject?
        ) {
            // values goes to image_monitor_v2 as given, even when it is null, whatever suc and
            // type are.
            MonitorUtils.monitorLog("image_monitor_v2", values)
        }

    }
}
