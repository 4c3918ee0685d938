/*
 * Models a detail-page ad, built either by Gson through the SerializedName fields or by the
 * JSONObject constructor, which reads the same keys with org.json opt defaults. The image fields
 * (imgInfo, imageUrl, imgInfoList) are derived in both the constructor and extractOthers, and the
 * validity getters read them. detailAdType is transient and never parsed, so it stays null until
 * assigned; isDetailTypeOf, isRecomImageAdValid and the companion constants all compare against
 * it.
 */
package com.bytedance.article.common.model.ad.detail

import com.bytedance.apm.util.ListUtils
import com.google.gson.annotations.SerializedName
import com.ss.android.ad.model.CreativeAd
import com.ss.android.image.model.ImageInfo
import java.lang.ref.SoftReference
import org.json.JSONArray
import org.json.JSONObject

class DetailAd : CreativeAd {
    @Transient var detailAdType: String? = null
    @SerializedName("title") var title: String? = ""
    /**
     * Reads return the value trimmed, so a label of " Ad " is seen as "Ad"; a null label stays
     * null.
     */
    @SerializedName("label") var label: String? = null
        get() = field?.trim()
    @SerializedName("description") var description: String? = null
    @SerializedName("show_dislike") var isShowDislike: Int = 0

    @SerializedName("image_width") var imageWidth: Int = 0
    @SerializedName("image_height") var imageHeight: Int = 0
    @SerializedName("width") var webViewWidth: Int = 0
    @SerializedName("height") var webViewHeight: Int = 0
    /**
     * Defaults to true and is not touched by either parsing path.
     */
    @Transient var isDataValid = true

    // The stored flag is written but reads come from the server value
    @Transient var isAdVideoAutoPlay = false
        get() = isAdVideoAutoPlayValue > 0

    /**
     * Delegates to ListUtils.isEmpty on the inherited dynamicAdModelList.
     */
    fun isDetailDynamicAd(): Boolean {
        return !ListUtils.isEmpty(this.dynamicAdModelList)
    }

    @SerializedName("filter_words") var filterWords: MutableList<AdFilterWord>? = null
    @SerializedName("video_info") var videoInfo: VideoInfo? = null
    @SerializedName("video_play_in_detail") var isAdVideoPlayInDetail = false
    /**
     * Raw server integer behind isAdVideoAutoPlay, which is true only when this is above zero: 1
     * gives true, while 0 or -1 gives false.
     */
    @SerializedName("video_auto_play") private var isAdVideoAutoPlayValue = 0
    @SerializedName("group_id") var videoDetailGroupId: String? = null
    @SerializedName("is_tongtou_ad") var isTongTouAd = false

    @Transient var imageUrl: String? = null
    @Transient var imgInfo: ImageInfo? = null
    @Transient var imgInfoList: List<ImageInfo>? = null
    /**
     * Soft reference to the JSON this ad was built from.
     */
    @Transient var constructorJsonRef: SoftReference<JSONObject>? = null

    constructor() : super()

    constructor(jsonObject: JSONObject) : super(jsonObject) {
        // optString yields "" for a missing key, so after this constructor label, title and
        // description are empty strings rather than null.
        label = jsonObject.optString("label")
        title = jsonObject.optString("title")
        description = jsonObject.optString("description")
        isShowDislike = jsonObject.optInt("show_dislike")
        imageWidth = jsonObject.optInt("image_width")
        imageHeight = jsonObject.optInt("image_height")
        webViewWidth = jsonObject.optInt("width")
        webViewHeight = jsonObject.optInt("height")

        val imageObj = jsonObject.optJSONObject("image")
        // displayType comes from the superclass; the flag passed is true only when it equals 2.
        imgInfo = ImageInfo.fromJson(imageObj, displayType == 2)

        // The same "image" key is read here as a string, separately from the object read above.
        imageUrl = jsonObject.optString("image")
        imgInfoList = ImageInfo.optImageList(jsonObject.optJSONArray("image_list"), false)

        // filterWords stays null when the key is absent, but becomes a list (possibly empty) when
        // it is present.
        if (jsonObject.has("filter_words")) {
            val array: JSONArray = jsonObject.optJSONArray("filter_words")
            filterWords = ArrayList()
            // An empty array gives the range 0..-1, so the loop body never runs.
            for (i in 0..array.length() - 1) {
                val wordObj = array.optJSONObject(i)
                // Entries that are not JSON objects are skipped rather than failing the parse.
                if (wordObj != null) {
                    val word = AdFilterWord(wordObj)
                    filterWords?.add(word)
                }
            }
        }

        // videoInfo stays null when the key is missing or holds something other than an object.
        if (jsonObject.has("video_info")) {
            val videoObj = jsonObject.optJSONObject("video_info")
            if (videoObj != null) {
                videoInfo = VideoInfo(videoObj)
            }
        }
        isAdVideoPlayInDetail = jsonObject.optBoolean("video_play_in_detail")
        isAdVideoAutoPlayValue = jsonObject.optInt("video_auto_play")
        videoDetailGroupId = jsonObject.optString("group_id")
        isTongTouAd = jsonObject.optBoolean("is_tongtou_ad")
        // A soft reference lets the source JSON be collected under memory pressure, so readers
        // must handle get() returning null.
        constructorJsonRef = SoftReference(jsonObject)
    }

    /**
     * Video metadata nested under "video_info", filled either by Gson or by the JSONObject
     * constructor.
     */
    class VideoInfo {

        @SerializedName("width") var videoWidth: Int = 0
        @SerializedName("height") var videoHeight: Int = 0
        @SerializedName("video_duration") var videoDuration: Int = 0
        @SerializedName("video_id") var videoId: String? = null
        @SerializedName("cover_url") var videoCover: String? = null
        @SerializedName("play_mode") var videoPlayMode: Int = 0


        constructor()

        /**
         * Missing numeric keys become 0 and missing string keys become "".
         */
        constructor(jsonObject: JSONObject) {
            videoWidth = jsonObject.optInt("width")
            videoHeight = jsonObject.optInt("height")
            videoDuration = jsonObject.optInt("video_duration")
            videoId = jsonObject.optString("video_id")
            videoCover = jsonObject.optString("cover_url")
            videoPlayMode = jsonObject.optInt("play_mode")
        }

        override fun toString(): String {
            return "VideoInfo(videoWidth=$videoWidth, videoHeight=$videoHeight, videoDuration=$videoDuration, videoId=$videoId, videoCover=$videoCover, videoPlayMode=$videoPlayMode)"
        }
    }

    /**
     * True only when imgInfoList has at least three entries and the first three are each non-null
     * and isValid. For example, a four-item list whose third image is invalid returns false;
     * entries past the third are never checked.
     */
    val isImageGroupsValid: Boolean
        get() {
            if (imgInfoList == null || imgInfoList!!.size < 3) return false
            for (i in 0..2) {
                if (imgInfoList!![i] == null || !imgInfoList!![i].isValid) return false
            }
            return true
        }

    val isRecomImageAdValid: Boolean
        get() {
            val list = imgInfoList
            // Only ads tagged "image_recom" that also pass the superclass check can qualify. A
            // valid "image" ad returns false here.
            val check = detailAdType == DetailAd.DETAIL_IMAGE_RECOM_AD && super.isValid()
            // Beyond the type check, either the single imgInfo or the first imgInfoList entry must
            // be valid.
            return check && (imgInfo != null && imgInfo!!.isValid || (list != null && !list.isEmpty() && list[0] != null
                    && list[0].isValid))
        }

    /**
     * 从json中取得其他字段
     */
    override fun extractOthers(obj: JSONObject) {
        // The superclass pass runs first, so displayType is read only after it. Filter words and
        // video info are not re-parsed here.
        super.extractOthers(obj)
        imgInfo = ImageInfo.fromJson(obj.optJSONObject("image"), displayType == 2)
        imageUrl = obj.optString("image")
        imgInfoList = ImageInfo.optImageList(obj.optJSONArray("image_list"), false)
    }

    fun isDetailTypeOf(detailAdType: String?): Boolean {
        // Two null types compare equal, so passing null matches an ad whose detailAdType was never
        // assigned.
        return detailAdType == this.detailAdType
    }

    override fun toString(): String {
        return "DetailAd(detailAdType=$detailAdType, title=$title, description=$description, isShowDislike=$isShowDislike, filterWords=$filterWords, imageWidth=$imageWidth, imageHeight=$imageHeight, webViewWidth=$webViewWidth, webViewHeight=$webViewHeight, isDataValid=$isDataValid, isAdVideoAutoPlayValue=$isAdVideoAutoPlayValue, isAdVideoPlayInDetail=$isAdVideoPlayInDetail, videoDetailGroupId=$videoDetailGroupId, isTongTouAd=$isTongTouAd, imageUrl=$imageUrl, imgInfo=$imgInfo, imgInfoList=$imgInfoList, videoInfo=$videoInfo, constructorJsonRef=$constructorJsonRef)"
    }

    companion object {

        const val DETAIL_BANNER_AD = "banner"
        const val DETAIL_IMAGE_AD = "image"
        const val DETAIL_APP_AD = "app"
        const val DETAIL_MIXED_BANNER_AD = "mixed"
        const val DETAIL_PHONE_AD = "phone"
        const val DETAIL_MEDIA_AD = "media"
        const val DETAIL_IMAGE_RECOM_AD = "image_recom"
        const val DETAIL_COUNSEL_AD = "counsel"
        const val DETAIL_FORM_AD = "form"
        const val DETAIL_RESERCH_AD = "research"

        /**
         * Built on first access. It lists all ten type constants, with form placed before counsel.
         */
        val DETAIL_AD_TYPE_ARRAY: Array<String> by lazy {
            arrayOf(DETAIL_BANNER_AD,
                    DETAIL_IMAGE_AD,
                    DETAIL_APP_AD,
                    DETAIL_MIXED_BANNER_AD,
                    DETAIL_PHONE_AD,
                    DETAIL_MEDIA_AD,
                    DETAIL_IMAGE_RECOM_AD,
                    DETAIL_FORM_AD,
                    DETAIL_COUNSEL_AD,
                    DETAIL_RESERCH_AD)
        }

    }

}
