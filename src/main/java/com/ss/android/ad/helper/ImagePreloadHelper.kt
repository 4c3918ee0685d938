/*
 * Preloads ad images into the Fresco cache in the background and reports preload start, success
 * and failure as ad events. The public entry points turn an interactive ad image or a video GIF
 * cover into a URL and pass it to download, which submits the work to a thread pool. downloadImage
 * skips a URL that is already listed in the shared mDownloadingUrls. A URL stays in that list from
 * the start of its download until its callback finishes. Timing events are sent only when the
 * image was not cached when preloading began.
 */
package com.ss.android.ad.helper

import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import com.bytedance.article.common.monitor.stack.ExceptionMonitor
import com.bytedance.article.common.utils.DebugUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.ss.android.ad.model.CreativeAd
import com.ss.android.common.ad.AdEventModel
import com.ss.android.common.ad.MobAdClickCombiner
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.common.util.ToastUtils
import com.ss.android.image.FrescoUtils
import com.ss.android.image.Image
import com.ss.android.image.callback.DownImageCallback
import com.ss.android.image.model.ImageInfo
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 广告图片预加载帮助类
 */
object ImagePreloadHelper {

    /**
     * Copy-on-write because it is touched from pool threads and from download callbacks. A URL in
     * this list means a download for it is in progress.
     */
    private val mDownloadingUrls = CopyOnWriteArrayList<String>()

    /**
     * 预加载互动广告图片
     */
    @JvmStatic
    fun preloadInteractAdImage(adId: Long, logExtra: String, image: Image) {
        download(adId, logExtra, image.url, "feed_ad", "pic_draw")
    }

    /**
     * 预加载视频gif的封面图
     */
    @JvmStatic
    fun preloadVideoGifCover(creativeAd: CreativeAd) {
        // Invalid ads are skipped. For valid ones, logExtra must be non-null, because !! throws
        // otherwise.
        if (!creativeAd.isValid()) {
            return
        }
        val image = ImageInfo.createImage(creativeAd.gifVideoCoverImage)
        download(creativeAd.id, creativeAd.logExtra!!, image.url, "embeded_ad", "gif")
    }

    @JvmStatic
    fun isImageDownloaded(url: String?): Boolean {
        // A null or empty URL counts as not downloaded; any other URL is looked up in Fresco by
        // its parsed URI.
        return if (StringUtils.isEmpty(url)) {
            false
        } else FrescoUtils.isImageDownloaded(Uri.parse(url))
    }

    /**
     * 下载图片
     */
    private fun download(adId: Long, logExtra: String, url: String, tag: String, refer: String) {
        try {
            ThreadPlus.submitRunnable(Runnable { downloadImage(adId, logExtra, url, tag, refer) })
        } catch (e: OutOfMemoryError) {
            downloadImage(adId, logExtra, url, tag, refer)
        }

    }

    internal fun downloadImage(adId: Long, logExtra: String, url: String, tag: String, refer: String) {
        // The entry added below is removed only in onSuccess or onFailed, so the URL stays blocked
        // until one of them runs.
        if (mDownloadingUrls.contains(url)) {
            return
        }
        mDownloadingUrls.add(url)

        // duration also works as a flag. It stays 0 when the image was already cached, which
        // suppresses both the success and fail events. Otherwise it holds the start time.
        var duration: Long = 0
        if (!isImageDownloaded(url)) {
            MobAdClickCombiner.onAdEvent(
                    AdEventModel.Builder()
                            .setAdId(adId)
                            .setLogExtra(logExtra)
                            .setTag(tag)
                            .setLabel("preload_start")
                            .setRefer(refer)
                            .build()
            )
            duration = SystemClock.elapsedRealtime()
        }

        // The download is requested even when the image is already cached; only the event
        // reporting differs.
        FrescoUtils.downLoadImage(Uri.parse(url), object : DownImageCallback {

            override fun onSuccess(bitmap: Bitmap?) {
                // A success callback whose image is still not in the cache is treated as a
                // failure. onFailed(null) then removes the URL and sends preload_fail without
                // reporting an exception.
                if (!isImageDownloaded(url)) {
                    onFailed(null)
                } else {
                    mDownloadingUrls.remove(url)
                    if (duration != 0L) {
                        MobAdClickCombiner.onAdEvent(
                                AdEventModel.Builder()
                                        .setAdId(adId)
                                        .setLogExtra(logExtra)
                                        .setTag(tag)
                                        .setLabel("preload_success")
                                        .setRefer(refer)
                                        .setAdExtraData(JSONObject().putOpt("duration", SystemClock.elapsedRealtime() - duration))
                                        .build()
                        )
                    }
                }
            }

            override fun onFailed(throwable: Throwable?) {
                mDownloadingUrls.remove(url)
                // Only a real throwable is reported; the null passed from onSuccess is not.
                throwable?.apply { ExceptionMonitor.ensureNotReachHere(throwable) }
                if (duration != 0L) {
                    MobAdClickCombiner.onAdEvent(
                            AdEventModel.Builder()
                                    .setAdId(adId)
                                    .setLogExtra(logExtra)
                                    .setTag(tag)
                                    .setLabel("preload_fail")
                                    .setRefer(refer)
                                    .build()
                    )
                }
                // Failure toasts appear only on debug channels.
                if (DebugUtils.isDebugChannel(ServiceManager.getService(AppCommonContext::class.java).context)) {
                    ToastUtils.showToast(ServiceManager.getService(AppCommonContext::class.java).context, "图片预加载失败")
                }
            }
        })
    }
}
