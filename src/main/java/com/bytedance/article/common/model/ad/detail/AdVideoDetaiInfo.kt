/*
 * Describes the video shown on an ad detail page, built only by extractAdVideoInfo because the
 * constructor is private. That factory reads size, type, the external flag, the play address and
 * the video id from the nested video_info object. It reads play ratio, slide type and zoom setting
 * from the outer ad object instead. The companion also exposes string keys and integer flags for
 * these values.
 */
package com.bytedance.article.common.model.ad.detail

import org.json.JSONObject

data class AdVideoDetaiInfo private constructor(
    val videoHeight: Int = 0,
    val videoWidth: Int = 0,
    val showType: String = AD_DETAIL_VIDEO_INFO_TYPE_HORIZONTAL,
    var playRatio: Double = 0.0,
    var detailSlideType: Int = AD_LANDING_PAGE_SLIDE_TYPE_DEFAULT,
    var zoomPlayerEnable: Int = AD_LANDING_PAGE_ZOOM_PLAYER_DISABLE,
    var isExternalVideo: Boolean = false,
    var extVideoUri: String  = "",
    var extVideoList: List<String> = ArrayList<String>(),
    var extPlayURL: String,
    val videoId: String? = "") {

    companion object {
        const val BUNDLE_AD_DETAIL_VIDEO_WIDTH = "bundle_ad_detail_video_width"
        const val BUNDLE_AD_DETAIL_VIDEO_HEIGHT = "bundle_ad_detail_video_height"
        const val BUNDLE_AD_DETAIL_VIDEO_URL = "bundle_ad_detail_video_url"
        const val BUNDLE_AD_DETAIL_VIDEO_TYPE = "bundle_ad_detail_video_type"
        const val BUNDLE_AD_DETAIL_VIDEO_ID = "bundle_ad_detail_video_id"
        const val BUNDLE_AD_DETAIL_VIDEO_IS_ADX = "bundle_ad_detail_video_is_adx"
        const val BUNDLE_AD_DETAIL_VIDEO_PLAY_RATIO = "bundle_ad_detail_play_ratio"
        const val BUNDLE_AD_DETAIL_VIDEO_SLIDE_TYPE = "bundle_ad_detail_video_slide_type"
        const val BUNDLE_AD_DETAIL_ZOOM_PLAYER_ENABLE = "bundle_ad_detail_video_zoom_player_enable"
        private const val AD_DETAIL_VIDEO_INFO_TYPE_HORIZONTAL = "origin"
        private const val AD_DETAIL_VIDEO_INFO_TYPE_VERTICAL = "vertical"

        const val AD_LANDING_PAGE_SLIDE_TYPE_DEFAULT = 0
        const val AD_LANDING_PAGE_SLIDE_TYPE_ENABLE = 1

        const val AD_LANDING_PAGE_ZOOM_PLAYER_DISABLE = 0
        const val AD_LANDING_PAGE_ZOOM_PLAYER_ENABLE = 1

        @JvmStatic
        fun extractAdVideoInfo(adObject: JSONObject?): AdVideoDetaiInfo? {
            // A null ad, or one without a video_info object, yields null instead of a default
            // instance.
            adObject ?: return null
            val adVideoInfo = adObject.optJSONObject("video_info")
            adVideoInfo?.let {
                val height = it.optInt("height", 0)
                val width = it.optInt("width", 0)
                val type = it.optString("type", AD_DETAIL_VIDEO_INFO_TYPE_HORIZONTAL)
                // These three values come from adObject, not from video_info. Missing keys give
                // 0.0, 0 and 0, which match the default slide type and the disabled zoom flag.
                val playerRatio = adObject.optDouble("player_ratio", 0.0)
                val slideType = adObject.optInt("landing_page_slide_type", 0)
                val enableZoomPlayer = adObject.optInt("landing_page_zoom_player_enable", 0)
                // Only the value 1 marks an external video; 0, a missing key or any other number
                // gives false.
                val isExternalVideo = it.optInt("is_external_video", 0) == 1

                var extVideoUri = ""
                val extVideoList: MutableList<String> = ArrayList()
                var extPlayURL = ""
                val videoPlayAddr = it.optJSONObject("play_addr")
                val videoId = it.optString("video_id", "")
                // Without play_addr, the uri, the list and the play url all stay empty.
                videoPlayAddr?.let {
                    extVideoUri = it.optString("uri", "")
                    val extUrlList = it.optJSONArray("url_list")
                    extUrlList?.let {
                        val playAddrSize = extUrlList.length()
                        // Example: url_list ["", "u1", "u2"] skips the empty entry, adds "u1",
                        // sets extPlayURL to "u1" and stops, so extVideoList ends as [u1].
                        for (i in 0 until playAddrSize) {
                            val urlAddr = extUrlList.optString(i)
                            if (urlAddr.isNotEmpty()) {
                                extVideoList.add(urlAddr)
                                // Only the first non-empty url is kept
                                if (extPlayURL.isEmpty()) {
                                    extPlayURL = urlAddr
                                    break
                                }
                            }
                        }
                    }
                }
                // The arguments are positional, so their order must follow the constructor's
                // parameter list.
                return AdVideoDetaiInfo(height, width, type, playerRatio, slideType,
                    enableZoomPlayer, isExternalVideo, extVideoUri, extVideoList, extPlayURL, videoId)
            }
            return null
        }
    }

    /**
     * True only when detailSlideType equals 1 (AD_LANDING_PAGE_SLIDE_TYPE_ENABLE); showType is not
     * consulted.
     */
    val isVideoVerticalShow: Boolean get() = this.detailSlideType == AD_LANDING_PAGE_SLIDE_TYPE_ENABLE
}
