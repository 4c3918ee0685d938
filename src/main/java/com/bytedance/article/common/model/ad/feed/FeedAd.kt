/*
 * Builds a feed ad model from a server JSON object and answers questions about how the ad should
 * be shown. The JSON constructor lets the superclass parse first, then fills this class's fields
 * with org.json opt getters and builds nested lists and objects only when their keys exist.
 * extractOthers repeats the slider, image, video and LBS parsing and sets a default type. The
 * style checks read style, imageList, publisherData and immersiveButtonInfo. expireSeconds is
 * written by the constructor and disableExpire and read by isExpired.
 */
package com.bytedance.article.common.model.ad.feed

import android.os.SystemClock
import com.bytedance.article.common.model.ad.FeedAdCacheData
import com.bytedance.article.common.model.ad.common.ICouponAd
import com.bytedance.article.common.model.ad.common.IDiscountAd
import com.bytedance.article.common.model.ad.common.IImmersiveAd
import com.bytedance.article.common.model.ad.common.ILbsAd
import com.bytedance.article.common.model.ad.common.ImmersiveButtonInfo
import com.bytedance.article.common.model.ad.detail.AdVideoDetaiInfo
import com.bytedance.common.utility.StringUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.ad.model.AdShowCaseShopInfo
import com.ss.android.ad.model.CreativeAd
import com.ss.android.ad.model.lbs.AdLbsInfo
import com.ss.android.ad.paster.PublisherData
import com.ss.android.ad.paster.TransitionCanvasInfo
import com.ss.android.image.Image
import com.ss.android.image.model.ImageInfo
import org.json.JSONObject

/**
 * couponUrl from ICouponAd is stored in the inherited formUrl; the other interfaces are met by the
 * overridden properties below.
 */
class FeedAd : CreativeAd, IDiscountAd, ILbsAd, ICouponAd, IImmersiveAd {
    companion object {
        const val VIDEO_PLAY_MODE_AUTO = 1
        const val STYLE_TYPE_CANVAS = "canvas"
        const val STYLE_TYPE_PASTER = "paster"
        const val STYLE_TYPE_SHOWCASE = "showcase"
        const val AD_TRACK_SDK_NONE = 0
        const val AD_TRACK_SDK_MZ = 1
        const val SUB_STYLE_TYPE_LBS = 1
        const val TYPE_SOFT_AD = 1
        const val TYPE_HARD_AD = 0
        const val NO_IMAGE_FLAG = 1L
        const val NO_AD_BUTTON = 0
        const val HAS_AD_BUTTON = 1
    }

    /**
     * 是否曝光过
     */
    var hasShowAnim = false
    var videoAdShowOpenDialog = false
    var imageList: MutableList<Image>? = null
    var title: String? = null
    var label: String? = null

    @Transient
    override var adLbsInfo: AdLbsInfo? = null

    @Transient
    var sliderModels: MutableList<SliderImageModel>? = null

    /**
     * Stays empty unless splash_info holds awesome_splash_id.
     */
    @SerializedName("awesome_splash_id")
    var splashTopViewId = ""

    /**
     * Epoch seconds: isExpired compares it with System.currentTimeMillis() / 1000.
     */
    @SerializedName("ad_fetch_time")
    var adFetchTime: Long = 0

    /**
     * Zero or less means the ad never expires; disableExpire sets it to zero.
     */
    @SerializedName("expire_seconds")
    private var expireSeconds: Long = 0

    @SerializedName("canvas_info")
    var transitionCanvasInfo: TransitionCanvasInfo? = null

    @SerializedName("publisher_data")
    var publisherData: PublisherData? = null

    /**
     * The 2000 default only holds for instances made without JSON; the JSON constructor uses
     * optInt, which gives 0 when the key is missing.
     */
    @SerializedName("show_bg_color_ms")
    var showBgColorMs = 2000

    /**
     * As with showBgColorMs, a missing system_origin turns -99 into 0 in the JSON constructor.
     */
    @SerializedName("system_origin")
    var systemOrigin = -99

    @SerializedName("pop_up_shop_info")
    var showCaseShopInfo: AdShowCaseShopInfo? = null

    @SerializedName("image_flag")
    var imageFlag: Long = 0

    @SerializedName("sub_title")
    var subTitle: String? = null

    @SerializedName("button_style")
    var btnStyle = 0

    @SerializedName("ad_cover")
    var adCover: String? = null

    /**
     * Taken from SystemClock.elapsedRealtime(), so it counts from boot, not wall-clock time, and
     * is only comparable with the same clock.
     */
    var adSendTimeStamp: Long = 0

    @SerializedName("track_sdk")
    var trackSdk = 0

    @SerializedName("learn_more_bg_color")
    var learnMoreBgColor: String? = null

    @SerializedName("learn_more_color")
    var learnMoreColor: String? = null

    @SerializedName("pigeon_num")
    var pigeonNum: Long = 0

    @SerializedName("ad_origin_type")
    var adOriginType = 0

    // ==================广告视频相关=======================

    var adVideoDetailInfo: AdVideoDetaiInfo? = null

    /**
     * 播放模式标记 正常广告：0，自动播放：VIDEO_PLAY_MODE_AUTO
     */
    @SerializedName("video_play_mode")
    var videoPlayMode = 0
    //==========================================================

    /**
     * 创意样式：default(默认)/canvas(魔方)/paster(贴片)
     */
    @SerializedName("style")
    var style: String? = null

    /**
     * 二级样式：1:lbs卡片
     */
    @SerializedName("sub_style")
    var subStyle = 0

    /**
     * 开屏相关信息，含 awesome_splash_id
     */
    @SerializedName("splash_info")
    private var splashInfo: JSONObject? = null

    /**
     * 详情页字段信息
     */
    @SerializedName("action_buttons")
    override var immersiveButtonInfo: MutableList<ImmersiveButtonInfo?>? = null

    var feedAdCacheData: FeedAdCacheData? = null

    /**
     * Reading or writing couponUrl reads or writes formUrl, so both always hold the same value.
     */
    override var couponUrl: String?
        get() = formUrl
        set(mCouponUrl) {
            formUrl = mCouponUrl
        }

    @SerializedName("button_open_url")
    override var buttonOpenUrl: String? = null

    /**
     * optString returns an empty string for a missing key, so style, subTitle, adCover and
     * buttonOpenUrl become "" rather than null here.
     */
    constructor(jsonObject: JSONObject) : super(jsonObject) {
        expireSeconds = jsonObject.optLong("expire_seconds")
        style = jsonObject.optString("style")
        adFetchTime = jsonObject.optLong("ad_fetch_time")
        trackSdk = jsonObject.optInt("track_sdk")
        subTitle = jsonObject.optString("sub_title")
        btnStyle = jsonObject.optInt("button_style")
        adCover = jsonObject.optString("ad_cover")
        imageFlag = jsonObject.optLong("image_flag")
        buttonOpenUrl = jsonObject.optString("button_open_url")
        subStyle = jsonObject.optInt("sub_style")
        adOriginType = jsonObject.optInt("ad_origin_type", 0)
        videoPlayMode = jsonObject.optInt("video_play_mode")
        // Relies on subStyle being assigned a few lines above from the same JSON.
        if (subStyle == SUB_STYLE_TYPE_LBS) {
            adLbsInfo = AdLbsInfo().apply { extractFields(jsonObject) }
        }
        splashInfo = jsonObject.optJSONObject("splash_info")
        splashInfo?.let {
            splashTopViewId = it.optString("awesome_splash_id", "")
        }

        // If the key exists but is not an array, optJSONArray gives null, n is 0, and the field
        // becomes an empty list, not null; entries failing isValid are dropped.
        if (jsonObject.has("slider_image_list")) {
            sliderModels = mutableListOf()
            val jsonArray = jsonObject.optJSONArray("slider_image_list")
            var i = 0
            val n = jsonArray?.length() ?: 0
            while (i < n) {
                jsonArray?.optJSONObject(i)?.let {
                    val sliderImageModel = SliderImageModel(it)
                    if (sliderImageModel.isValid) {
                        sliderModels?.add(sliderImageModel)
                    }
                }
                i++
            }
        }

        // Buttons are kept without a validity check, and only non-object entries are skipped; the
        // list's order is the array order.
        if (jsonObject.has("action_buttons")) {
            immersiveButtonInfo = mutableListOf()
            val jsonArray = jsonObject.optJSONArray("action_buttons")
            var i = 0
            val n = jsonArray?.length() ?: 0
            while (i < n) {
                jsonArray?.optJSONObject(i)?.let {
                    val buttonInfo = ImmersiveButtonInfo(it)
                    immersiveButtonInfo?.add(buttonInfo)
                }
                i++
            }
        }

        if (jsonObject.has("publisher_data")) {
            jsonObject.optJSONObject("publisher_data")?.let {
                publisherData = PublisherData(it)
            }
        }

        if (jsonObject.has("canvas_info")) {
            jsonObject.optJSONObject("canvas_info")?.let {
                transitionCanvasInfo = TransitionCanvasInfo(it)
            }
        }

        // Entries that ImageInfo.fromJson cannot turn into an ImageInfo are skipped, so imageList
        // may be shorter than the array.
        if (jsonObject.has("image_list")) {
            imageList = mutableListOf()
            val jsonArray = jsonObject.optJSONArray("image_list")
            var i = 0
            val n = jsonArray?.length() ?: 0
            while (i < n) {
                ImageInfo.fromJson(jsonArray?.optJSONObject(i), true)?.also {
                    val image = ImageInfo.createImage(it)
                    imageList?.add(image)
                }
                i++
            }
        }

        if (jsonObject.has("pop_up_shop_info")) {
            jsonObject.optJSONObject("pop_up_shop_info")?.let {
                showCaseShopInfo = AdShowCaseShopInfo(it)
            }
        }

        // Stamped after the nested parsing, so it marks when this object finished building.
        adSendTimeStamp = SystemClock.elapsedRealtime()
        learnMoreBgColor = jsonObject.optString("learn_more_bg_color")
        learnMoreColor = jsonObject.optString("learn_more_color")
        // Missing learn_more keys give "" and missing numeric keys give 0 here.
        showBgColorMs = jsonObject.optInt("show_bg_color_ms")
        systemOrigin = jsonObject.optInt("system_origin")
        pigeonNum = jsonObject.optLong("pigeon_num")

        if (jsonObject.has("video_info")) {
            adVideoDetailInfo = AdVideoDetaiInfo.extractAdVideoInfo(jsonObject)
        }
    }

    constructor() : super()

    /**
     * 是否为自动播放模式
     *
     * @return 自动播放 返回true
     */
    fun isVideoAdAutoPlayForNewStrategy(): Boolean {
        // Any value other than 1 counts as normal play, including the default 0.
        return VIDEO_PLAY_MODE_AUTO == videoPlayMode
    }

    /**
     * True for canvas or showcase style, or when any action button has canvas style even if the
     * ad's own style is neither.
     */
    fun isBeautyDetail(): Boolean {
        return isCanvas() || isShowcase() || isActionButtonCanvas()
    }

    fun isCanvas(): Boolean {
        return STYLE_TYPE_CANVAS == style
    }

    /**
     * A paster needs all three: style "paster", publisherData that is valid, and at least one
     * image; e.g. style "paster" with an empty image_list gives false.
     */
    fun isPaster(): Boolean {
        return if (STYLE_TYPE_PASTER != style)
            false
        else publisherData?.isValid == true && imageList?.isNotEmpty() == true
    }

    fun isActionButtonCanvas(): Boolean {
        // A null list, null entries or no canvas-style button all give false.
        return immersiveButtonInfo?.any { STYLE_TYPE_CANVAS == it?.style } == true
    }

    fun isShowcase(): Boolean {
        return STYLE_TYPE_SHOWCASE == style
    }

    /**
     * 时效性是否过期，expire_seconds在返回中存在，则为有时效性，否则则没有时效性
     * 且只有有效的广告 即isValid==true的广告需要判断，无效广告一律返回false
     *
     * @return 返回true表示已经超出广告展示时间，false表示正常展示
     */
    fun isExpired(): Boolean {
        // Example: adFetchTime 1000, expireSeconds 60; at 1061 seconds 1060 < 1061 so it is
        // expired, at 1060 it is not. With adFetchTime 0 and expireSeconds above 0 the ad counts
        // as fetched at the epoch and is reported expired.
        return if (isValid() && expireSeconds > 0) {
            (adFetchTime >= 0 && adFetchTime + expireSeconds < System.currentTimeMillis() / 1000)
        } else {
            false
        }
    }

    /**
     * 取消失效时间
     */
    fun disableExpire() {
        // An invalid ad keeps its expireSeconds, but isExpired already returns false for it.
        if (isValid()) {
            expireSeconds = 0
        }
    }

    /**
     * Runs the superclass step first; the LBS check uses the subStyle already held by this object,
     * not sub_style from obj.
     */
    public override fun extractOthers(obj: JSONObject) {
        super.extractOthers(obj)
        if (subStyle == SUB_STYLE_TYPE_LBS) {
            adLbsInfo = AdLbsInfo().apply { extractFields(obj) }
        }

        // An empty or null type falls back to "web".
        if (StringUtils.isEmpty(type)) {
            type = "web"
        }

        if (obj.has("slider_image_list")) {
            sliderModels = mutableListOf()
            val jsonArray = obj.optJSONArray("slider_image_list")
            var i = 0
            val n = jsonArray?.length() ?: 0
            while (i < n) {
                // Like the constructor, only models passing isValid are kept.
                val sliderImageModel = SliderImageModel(jsonArray.optJSONObject(i))
                if (sliderImageModel.isValid) {
                    sliderModels?.add(sliderImageModel)
                }
                i++
            }
        }

        if (obj.has("image_list")) {
            imageList = mutableListOf()
            val jsonArray = obj.optJSONArray("image_list")
            var i = 0
            val n = jsonArray?.length() ?: 0
            while (i < n) {
                ImageInfo.fromJson(jsonArray?.optJSONObject(i), true)?.also {
                    val image = ImageInfo.createImage(it)
                    imageList?.add(image)
                }
                i++
            }
        }

        // Overwrites any video info parsed earlier whenever video_info is present.
        if (obj.has("video_info")) {
            adVideoDetailInfo = AdVideoDetaiInfo.extractAdVideoInfo(obj)
        }
    }
}
