/*
 * Models a common ad whose fields are filled from server JSON in one of two ways. createFromJson
 * hands the JSON text to a shared Gson instance that maps keys by their SerializedName, then calls
 * extractOthers for what Gson leaves alone. The JSONObject constructor instead reads each key by
 * hand. The two paths differ in their defaults: orientation stays -1 through Gson but becomes 0
 * through the constructor when the key is absent. The derived getters isAutoReplay,
 * isDisableDownloadDialog and trackUrlInfo read the filled fields without changing them.
 */
package com.ss.android.ad.model

import android.support.annotation.CallSuper
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.ss.android.ad.model.adapter.AdBooleanAdapter
import com.ss.android.ad.model.adapter.AdStringAdapter
import org.json.JSONObject

/**
 * Description 基础通投广告模型
 *
 * 请使用 BaseCommonAd.createFromJson(json,clazz)
 */
abstract class BaseCommonAd : ICommonAd {

    companion object {

        /**
         * One Gson instance is shared by every createFromJson call, with custom adapters
         * registered for Boolean and String fields.
         */
        val gson: Gson = GsonBuilder()
                .registerTypeAdapter(Boolean::class.java, AdBooleanAdapter())
                .registerTypeAdapter(String::class.java, AdStringAdapter()).create()


        /**
         * Parses obj into clazz and returns null only if Gson yields null. afterExtractBlock runs
         * after extractOthers, so it already sees abExtra set.
         */
        fun <T> createFromJson(obj: JSONObject, clazz: Class<T>, afterExtractBlock: ((T)-> Unit)? = null): T? {
            val v = gson.fromJson<T>(obj.toString(), clazz)
            (v as? BaseCommonAd)?.extractOthers(obj)
            v?.let { t -> afterExtractBlock?.let { it(t) } }
            return v
        }
    }

    /**
     * 广告id
     */
    @SerializedName("id")
    override var id: Long = 0

    /**
     * log extra
     */
    @SerializedName("log_extra")
    override var logExtra: String? = null

    /**
     * 落地页打开链接
     */
    @SerializedName("open_url")
    override var openUrl: String? = null

    /**
     * 落地页打开链接列表
     */
    @SerializedName("open_url_list")
    override var openUrlList: List<String>? = null

    /**
     * Gson also accepts display_subtype for this field, while the JSONObject constructor reads
     * display_subtype only when display_type is missing.
     */
    @SerializedName(value = "display_type", alternate = ["display_subtype"])
    override var displayType: Int = 0

    /**
     * 跳转的网页URL
     */
    @SerializedName("web_url")
    override var webUrl: String? = null

    /**
     * 跳转的网页标题
     */
    @SerializedName("web_title")
    override var webTitle: String? = null

    /**
     * The -1 default holds only for the Gson path and the no-arg constructor; the JSONObject
     * constructor sets 0 when the key is absent.
     */
    @SerializedName("orientation")
    override var orientation: Int = -1

    /**
     * 按钮文案
     */
    @SerializedName("button_text")
    override var buttonText: String? = null

    /**
     * 跳落地页按钮文案
     */
    @SerializedName("open_url_button_text")
    var openUrlButtonText: String? = null
        get() = field?.trim()

    /**
     * 打开原生小程序的url
     */
    @SerializedName("microapp_open_url")
    var microAppUrl: String? = null

    /**
     * 展示监控url
     */
    @SerializedName("track_url_list")
    override var trackUrl: List<String>? = null

    /**
     * 点击监控url
     */
    @SerializedName("click_track_url_list")
    override var clickTrackUrl: List<String>? = null

    /**
     * 视频中插入广告播放监控url
     */
    @SerializedName("play_track_url_list")
    override var playTrackUrl: List<String>? = null

    /**
     * 视频中插入广告主动播放监控url
     */
    @SerializedName("active_play_track_url_list")
    override var activePlayTrackUrl: List<String>? = null


    /**
     * 视频中插入广告，视频有效播发监控url
     */
    @SerializedName("effective_play_track_url_list")
    override var effectivePlayTrackUrl: List<String>? = null

    /**
     * 有效播发上报时长
     */
    @SerializedName("effective_play_time")
    override var effectivePlayTime: Long = 0

    /**
     * 视频中插入广告播放完毕监控url
     */
    @SerializedName("playover_track_url_list")
    override var playOverTrackUrl: List<String>? = null

    /**
     * mma 展示监控url
     */
    @SerializedName("mma_effective_show_track_url_list")
    var mmaShowTrackUrl: List<String>? = null

    /**
     * mma 播发监控url
     */
    @SerializedName("mma_effective_play_track_url_list")
    var mmaPlayTrackUrl: List<String>? = null

    /*
     * 视频播放中自动重播标志位，1 表示自动重播
     */
    @SerializedName("auto_replay")
    override var autoReplay: Int = 0

    /**
     * 拦截标志位
     */
    @SerializedName("intercept_flag")
    override var interceptFlag: Int = 0

    /**
     * Builds a new TrackUrlInfo from the current list fields and effectivePlayTime on every read.
     * Nothing is cached, so a later reassignment of a list shows on the next read.
     */
    val trackUrlInfo: TrackUrlInfo
        @Deprecated("仅兼容旧视频逻辑用，请直接使用List成员")
        get() {
            val urlInfo = TrackUrlInfo()
            urlInfo.mTrackUrl = trackUrl

            urlInfo.mClickTrackUrl = clickTrackUrl

            urlInfo.mPlayTrackUrl = playTrackUrl

            urlInfo.mActivePlayTrackUrl = activePlayTrackUrl

            urlInfo.mPlayOverTrackUrl = playOverTrackUrl

            urlInfo.mEffectivePlayTrackUrl = effectivePlayTrackUrl

            urlInfo.mEffectivePlayTime = effectivePlayTime
            return urlInfo
        }

    @SerializedName("disable_download_dialog")
    var disableDownloadDialog: Int = 0

    @SerializedName("ad_category")
    var adCategory = 0

    /**
     * This field has no SerializedName. Both parse paths set it from ab_extra with optJSONObject,
     * which leaves null when the key is missing or is not an object.
     */
    var abExtra: JSONObject? = null

    /* 小程序预加载标志 */
    @SerializedName("preload_mp")
    var microAppPreload: Int = 0


    /**
     * Neither parse path reads this from JSON, so it stays 0 until something assigns it.
     */
    var clickTimeStamp: Long = 0

    constructor()

    /**
     * 按JsonObject初始化model
     */
    constructor(jsonObject: JSONObject) {
        id = jsonObject.optLong("id")
        // optString gives an empty string for a missing key, so string fields set here end up
        // empty rather than null, unlike the Gson path.
        logExtra = jsonObject.optString("log_extra")

        // Each list is created only when its key is present. A missing key leaves the list null,
        // while a present key with no usable entries leaves it empty.
        if (jsonObject.has("open_url_list")) {
            openUrlList = ArrayList()
            optStringList(jsonObject, "open_url_list", openUrlList)
        }
        // display_type wins when both keys exist; with neither key, displayType stays 0.
        if (jsonObject.has("display_type")) {
            displayType = jsonObject.optInt("display_type")
        } else if (jsonObject.has("display_subtype")) {
            displayType = jsonObject.optInt("display_subtype")
        }
        webUrl = jsonObject.optString("web_url")
        webTitle = jsonObject.optString("web_title")
        orientation = jsonObject.optInt("orientation")

        buttonText = jsonObject.optString("button_text")
        // This is set only when the key is present, so a missing key leaves null rather than an
        // empty string.
        if (jsonObject.has("open_url_button_text")) {
            openUrlButtonText = jsonObject.optString("open_url_button_text")
        }

        openUrl = jsonObject.optString("open_url")
        microAppUrl = jsonObject.optString("microapp_open_url")

        if (jsonObject.has("track_url_list")) {
            trackUrl = ArrayList()
            optStringList(jsonObject, "track_url_list", trackUrl)
        }
        if (jsonObject.has("click_track_url_list")) {
            clickTrackUrl = ArrayList()
            optStringList(jsonObject, "click_track_url_list", clickTrackUrl)
        }
        if (jsonObject.has("play_track_url_list")) {
            playTrackUrl = ArrayList()
            optStringList(jsonObject, "play_track_url_list", playTrackUrl)
        }
        if (jsonObject.has("active_play_track_url_list")) {
            activePlayTrackUrl = ArrayList()
            optStringList(jsonObject, "active_play_track_url_list", activePlayTrackUrl)
        }

        if (jsonObject.has("effective_play_track_url_list")) {
            effectivePlayTrackUrl = ArrayList()
            optStringList(jsonObject, "effective_play_track_url_list", effectivePlayTrackUrl)
        }

        effectivePlayTime = jsonObject.optLong("effective_play_time")

        if (jsonObject.has("playover_track_url_list")) {
            playOverTrackUrl = ArrayList()
            optStringList(jsonObject, "playover_track_url_list", playOverTrackUrl)
        }

        if (jsonObject.has("mma_effective_show_track_url_list")) {
            mmaShowTrackUrl = ArrayList()
            optStringList(jsonObject, "mma_effective_show_track_url_list", mmaShowTrackUrl)
        }

        if (jsonObject.has("mma_effective_play_track_url_list")) {
            mmaPlayTrackUrl = ArrayList()
            optStringList(jsonObject, "mma_effective_play_track_url_list", mmaPlayTrackUrl)
        }

        autoReplay = jsonObject.optInt("auto_replay")
        interceptFlag = jsonObject.optInt("intercept_flag")

        disableDownloadDialog = jsonObject.optInt("disable_download_dialog")

        adCategory = jsonObject.optInt("ad_category")

        abExtra = jsonObject.optJSONObject("ab_extra")

        microAppPreload = jsonObject.optInt("preload_mp")
    }

    /**
     * Only the Gson path fills this; the JSONObject constructor leaves it at 0.
     */
    @SerializedName("ad_lp_style")
    var adLandingPageStyle: Int = 0

    /**
     * Only the exact value 1 counts, so 2 gives false.
     */
    fun isAutoReplay(): Boolean {
        return autoReplay == 1
    }

    /**
     * Any positive value counts: 1 or 2 gives true, while 0 or -1 gives false.
     */
    val isDisableDownloadDialog: Boolean
        get() = disableDownloadDialog > 0

    /**
     * Overrides must call super, or abExtra stays unset after createFromJson.
     */
    @CallSuper
    open fun extractOthers(obj: JSONObject) {
        abExtra = obj.optJSONObject("ab_extra")
    }

    /**
     * Appends each non-empty string of the array at key to list. The list is cast to MutableList,
     * so it must be mutable; callers pass a fresh ArrayList. A missing or non-array key, or a null
     * list, adds nothing.
     */
    fun optStringList(jsonObject: JSONObject, key: String, list: List<String>?) {
        val array = jsonObject.optJSONArray(key)
        if (array != null) {
            for (i in 0 until array.length()) {
                val str = array.optString(i)
                // Empty strings are dropped, so ["a", "", "b"] yields two entries.
                if (!TextUtils.isEmpty(str) && list != null) {
                    (list as MutableList<String>).add(str)
                }
            }
        }
    }
}
