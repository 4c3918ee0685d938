/*
 * Connects feed ad data to a vertical video ad detail screen supplied by an optional
 * IVideoAdDetailManagerDepend module, which is looked up through ModuleManager. Each open call
 * first initializes that module lazily and passes it a settings JSON built from AdSettings. It
 * then turns either a FeedAd or a VideoAdDetail into a Bundle of string keys and hands that Bundle
 * to startAdVideoVerticalDetail. The only shared state is the initedSuccess flag, which stays
 * false while the module is missing, so initialization is retried on later calls. A separate event
 * helper forwards ad analytics calls unchanged to MobAdClickCombiner.
 */
package com.ss.android.videoaddetail

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ad.settings.AdSettings
import com.ss.android.common.ad.MobAdClickCombiner
import com.ss.android.module.manager.ModuleManager
import com.ss.android.videoaddetail.model.VideoAdDetail

import org.json.JSONObject

object VideoAdDetailUtils {

    private val TAG = "VideoAdDetailUtils"

    @JvmField
    val VIDEOADDOWNLOADEVENT = "feed_download_ad"

    /**
     * Becomes true only after the module is found and both init calls return. Once it is true,
     * settings are not sent again, so later AdSettings changes do not reach the module.
     */
    private var initedSuccess = false

    /**
     * 初始化
     */
    private fun checkInited(ctx: Context?) {
        // The application context is passed on, not the caller's context. A null context skips
        // initialization and leaves the flag false.
        if (!initedSuccess && ctx != null) {
            initVideoAdSdk(ctx.applicationContext)
        }
    }

    private fun initVideoAdSdk(context: Context) {
        // If the module is absent, nothing happens and initedSuccess stays false, so the next open
        // call tries again.
        val iVideoAdDetailManagerDepend = ModuleManager.getModuleOrNull(IVideoAdDetailManagerDepend::class.java)
        if (iVideoAdDetailManagerDepend != null) {
            iVideoAdDetailManagerDepend.initVideoAdDetailSdk(context)
            // Settings are pushed right after SDK init, before the open methods start any detail
            // screen.
            iVideoAdDetailManagerDepend.setVideoAdDetailSettingJson(getVideoAdDetailSettings())
            initedSuccess = true
        }
    }

    /**
     * Fills the three switch values from adConfigSettings and leaves the object empty when that is
     * null. Any exception, such as a failed cast, is printed, and whatever keys were already put
     * are returned.
     */
    private fun getVideoAdDetailSettings(): JSONObject {
        val jsonObject = JSONObject()
        try {
            val adSettings = SettingsManager.obtain(AdSettings::class.java) as AdSettings
            adSettings.adConfigSettings?.let {
                jsonObject.put("textureView_fix_switch", it.enableVideoAdDetailFixSwitch)
                jsonObject.put("destroy_textureView_fix_switch", it.enableVideoAdDetailDestroySurface)
                jsonObject.put("destroy_when_romove_textureview_switch", it.enableVideoAdDetailDestroySurfaceWhenDetach)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Opens the detail screen for a FeedAd only when its adVideoDetailInfo reports vertical
     * display. A null ad or null detail info returns false before any initialization. Returns true
     * only when the module exists and the launch call has returned.
     */
    fun tryOpenVerticalVideoAdDetail(
            context: Context,
            feedAd: FeedAd?,
            videoId: String?,
            extrasIntent: Intent?,
            videoArticle: Any?
    ): Boolean {
        if (!showVerticalVideoAdDetail(context, feedAd)) {
            return false
        }
        // Init runs before the launch so the module has its SDK set up and its settings before it
        // receives the bundle.
        checkInited(context)
        val iVideoAdDetailManagerDepend = ModuleManager.getModuleOrNull(IVideoAdDetailManagerDepend::class.java)
        iVideoAdDetailManagerDepend?.let { depend ->
            depend.startAdVideoVerticalDetail(
                    context,
                    getVerticalVideoAdDetailParams(videoId, feedAd, extrasIntent), videoArticle
            )
            return true
        }
        return false
    }

    /**
     * Unlike the FeedAd overload, no vertical check gates this path. With the module present, it
     * launches even for a null videoAdDetail and passes an empty Bundle.
     */
    fun tryOpenVerticalVideoAdDetail(
            context: Context,
            videoAdDetail: VideoAdDetail?,
            videoArticle: Any?
    ): Boolean {
        // The vertical-show flag is read but does not gate opening here
        videoAdDetail?.adVideoDetaiInfo?.isVideoVerticalShow()
        checkInited(context)
        val iVideoAdDetailManagerDepend = ModuleManager.getModuleOrNull(IVideoAdDetailManagerDepend::class.java)
        iVideoAdDetailManagerDepend?.let { depend ->
            depend.startAdVideoVerticalDetail(
                    context,
                    getVerticalVideoAdDetailParams(videoAdDetail),
                    videoArticle
            )
            return true
        }
        return false
    }

    /**
     * A null ad, null detail info and a false flag all map to false.
     */
    private fun showVerticalVideoAdDetail(context: Context, ad: FeedAd?): Boolean {
        return ad?.adVideoDetailInfo?.isVideoVerticalShow() ?: false
    }

    /**
     * 视频广告垂直详情页参数
     */
    private fun getVerticalVideoAdDetailParams(videoId: String?, ad: FeedAd?, extrasIntent: Intent?): Bundle {
        // Ad keys are filled only when ad is non-null, but extrasIntent values are copied in
        // either case. So a null ad with an intent yields just category, enter_from and log_pb.
        val bundle = Bundle()
        if (ad != null) {
            val pojo = ad.adVideoDetailInfo
            // The video id is added only when it is non-null and non-empty; for example, videoId
            // "" leaves bundle_ad_detail_video_id absent.
            videoId.let {
                if (it != null) {
                    val isNotEmpty: Boolean = it.isNotEmpty()
                    if (isNotEmpty) {
                        bundle.putString("bundle_ad_detail_video_id", videoId)
                    }
                }
            }
            // For external videos with a non-empty extPlayURL, the URL and an adx flag are added
            // together; otherwise neither key is set.
            ad.adVideoDetailInfo?.let { adVideoDetailInfo ->
                if (adVideoDetailInfo.isExternalVideo()) {
                    adVideoDetailInfo.extPlayURL.let { extPlayURL ->
                        if (extPlayURL != null && extPlayURL.isNotEmpty()) {
                            bundle.putString("bundle_ad_detail_video_url", extPlayURL)
                            bundle.putBoolean("bundle_ad_detail_video_is_adx", true)
                        }
                    }
                }
            }
            if (pojo != null) {
                bundle.putInt("bundle_ad_detail_video_height", pojo.videoHeight)
                bundle.putInt("bundle_ad_detail_video_width", pojo.videoWidth)
                bundle.putString("bundle_ad_detail_video_type", pojo.showType)
                bundle.putDouble("bundle_ad_detail_play_ratio", pojo.playRatio.toDouble())
                bundle.putInt("bundle_ad_detail_video_slide_type", pojo.detailSlideType)
                bundle.putInt("bundle_ad_detail_video_zoom_player_enable", pojo.zoomPlayerEnable)
            }
            bundle.putString("title", ad.webTitle)
            bundle.putString("bundle_url", ad.webUrl)
            // Example: type "app" gives true and adds bundle_app_ad_event = feed_download_ad. Any
            // other or null type gives false and omits the event key.
            val isFromAppAd = "app" == ad.type
            bundle.putBoolean("bundle_is_from_app_ad", isFromAppAd)
            bundle.putString("bundle_download_url", ad.downloadUrl)
            bundle.putString("bundle_download_app_name", ad.appName)
            if (isFromAppAd) {
                bundle.putString("bundle_app_ad_event", VIDEOADDOWNLOADEVENT)
            }
            bundle.putString("package_name", ad.packageName)
            bundle.putString("bundle_download_app_log_extra", ad.logExtra)
            bundle.putLong("ad_id", ad.id)
            bundle.putInt("bundle_link_mode", ad.linkMode)
            bundle.putString("bundle_deeplink_open_url", ad.openUrl)
            // The deeplink web URL and title repeat the values already stored under bundle_url and
            // title.
            bundle.putString("bundle_deeplink_web_url", ad.webUrl)
            bundle.putString("bundle_deeplink_web_title", ad.webTitle)
            bundle.putInt("bundle_download_mode", ad.downloadMode)
            bundle.putBoolean("bundle_support_multiple_download", ad.isSupportMultipleDownload)
            bundle.putInt("bundle_multiple_download_chunk_count", ad.multipleChunkCount)
            bundle.putInt("bundle_ad_intercept_flag", ad.interceptFlag)
            bundle.putInt("bundle_model_type", ad.modelType)
            // Both flags are fixed at true for every non-null ad.
            bundle.putBoolean("use_swipe", true)
            bundle.putBoolean("send_ad_detail_show_switch", true)
        }

        if (extrasIntent != null) {
            // getStringExtra returns null for a missing extra, and that null is stored as an entry
            // rather than skipped.
            bundle.putString("category", extrasIntent.getStringExtra("category"))
            bundle.putString("enter_from", extrasIntent.getStringExtra("enter_from"))
            bundle.putString("log_pb", extrasIntent.getStringExtra("log_pb"))
        }
        return bundle
    }

    /**
     * 视频广告垂直详情页参数
     */
    private fun getVerticalVideoAdDetailParams(ad: VideoAdDetail?): Bundle {
        // Mirrors the FeedAd builder but reads VideoAdDetail fields and copies no intent extras.
        // Here the video id is put even when it is null or empty.
        val bundle = Bundle()
        if (ad != null) {
            bundle.putString("bundle_ad_detail_video_id", ad.videoId)
            // adVideoDetaiInfo is read twice: first for the external URL, then for size, type and
            // playback fields. Both blocks are skipped when it is null.
            ad.adVideoDetaiInfo.let { pojo ->
                if (pojo != null) {
                    if (pojo.isExternalVideo()) {
                        pojo.extPlayURL.let { extPlayURL ->
                            if (extPlayURL != null && extPlayURL.isNotEmpty()) {
                                bundle.putString("bundle_ad_detail_video_url", extPlayURL)
                                bundle.putBoolean("bundle_ad_detail_video_is_adx", true)
                            }
                        }
                    }
                }
            }
            ad.adVideoDetaiInfo.let { pojo ->
                if (pojo != null) {
                    bundle.putInt("bundle_ad_detail_video_height", pojo.videoHeight)
                    bundle.putInt("bundle_ad_detail_video_width", pojo.videoWidth)
                    bundle.putString("bundle_ad_detail_video_type", pojo.showType)
                    bundle.putDouble("bundle_ad_detail_play_ratio", pojo.playRatio.toDouble())
                    bundle.putInt("bundle_ad_detail_video_slide_type", pojo.detailSlideType)
                    bundle.putInt("bundle_ad_detail_video_zoom_player_enable", pojo.zoomPlayerEnable)
                }
            }
            bundle.putString("title", ad.webTitle)
            bundle.putString("bundle_url", ad.webUrl)
            // Download-ad status comes from isDownloadAd and the event tag from downloadEventTag,
            // instead of the type string and the fixed constant used for FeedAd.
            val isFromAppAd = ad.isDownloadAd
            bundle.putBoolean("bundle_is_from_app_ad", isFromAppAd)
            bundle.putString("bundle_download_url", ad.downloadUrl)
            bundle.putString("bundle_download_app_name", ad.appName)
            if (ad.isDownloadAd) {
                bundle.putString("bundle_app_ad_event", ad.downloadEventTag)
            }
            bundle.putString("package_name", ad.packageName)
            bundle.putString("bundle_download_app_log_extra", ad.logExtra)
            bundle.putLong("ad_id", ad.id)
            // autoOpen and supportMultiple fill the keys that linkMode and multipleChunkCount fill
            // in the FeedAd builder.
            bundle.putInt("bundle_link_mode", ad.autoOpen)
            bundle.putString("bundle_deeplink_open_url", ad.openUrl)
            bundle.putString("bundle_deeplink_web_url", ad.webUrl)
            bundle.putString("bundle_deeplink_web_title", ad.webTitle)
            bundle.putInt("bundle_download_mode", ad.downloadMode)
            bundle.putBoolean("bundle_support_multiple_download", ad.isSupportMultipleDownload)
            bundle.putInt("bundle_multiple_download_chunk_count", ad.supportMultiple)
            bundle.putInt("bundle_ad_intercept_flag", ad.interceptFlag)
            bundle.putInt("bundle_model_type", ad.modelType)
            bundle.putBoolean("use_swipe", true)
            bundle.putBoolean("send_ad_detail_show_switch", true)
            // Only this builder adds send_ad_detail_show_tag.
            bundle.putString("send_ad_detail_show_tag", ad.detailShowTag)
        }

        return bundle
    }

    /**
     * 发送广告事件
     */
    fun sendAdEvent(
            context: Context?,
            tag: String?,
            label: String?,
            adId: Long = 0,
            ext_value: Long = 0,
            ext_json: JSONObject?,
            adPosition: Int = 0
    ) {
        // Forwards every argument unchanged. adId, ext_value and adPosition default to 0 for
        // Kotlin callers that omit them, while ext_json has no default and must be passed,
        // possibly as null.
        MobAdClickCombiner.onAdEvent(context, tag, label, adId, ext_value, ext_json, adPosition)
    }
}
