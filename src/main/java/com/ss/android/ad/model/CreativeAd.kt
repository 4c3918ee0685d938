/*
 * Holds the parsed state of a creative ad that can act as a web, app-download, form, action or
 * counsel ad, and turns that state into a download model and a landing-page launch. Fields are
 * filled either by Gson through the SerializedName keys or by the JSONObject constructor, which
 * reads most of the same keys by hand and also starts dynamic-ad processing and GIF cover
 * preloading. createDownloadModel builds an AdDownloadModel once and caches it in downloadModel,
 * so whichever overload runs first decides its contents. The companion's openDetailPage takes a
 * DownloadModel, opens its http web url in an in-app page with the ad's download data attached as
 * extras, and otherwise reports a failed jump.
 */
package com.ss.android.ad.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import com.bytedance.apm.util.ListUtils
import com.bytedance.article.common.model.ad.common.IActionAd
import com.bytedance.article.common.model.ad.common.IAppAd
import com.bytedance.article.common.model.ad.common.ICounselAd
import com.bytedance.article.common.model.ad.common.IFormAd
import com.google.gson.annotations.SerializedName
import com.ss.android.ad.AdDependManager
import com.ss.android.ad.helper.ImagePreloadHelper
import com.ss.android.ad.util.AdLpConfiger
import com.ss.android.ad.vangogh.VanGoghSDKHelper
import com.ss.android.ad.vangogh.VanGoghTTMonitor
import com.ss.android.common.ad.MobAdClickCombiner
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.common.util.HttpUtils
import com.ss.android.download.api.download.DownloadController
import com.ss.android.download.api.download.DownloadModel
import com.ss.android.download.api.model.DeepLink
import com.ss.android.download.api.model.QuickAppModel
import com.ss.android.downloadad.api.download.AdDownloadModel
import com.ss.android.image.model.ImageInfo
import com.ss.android.newmedia.activity.browser.BrowserActivity
import com.ss.android.newmedia.download.model.DownloadModelFactory
import com.ss.android.vangogh.ttad.VanGoghDynamicAdManager
import com.ss.android.vangogh.ttad.data.DynamicAdModel
import org.json.JSONObject

abstract class CreativeAd : BaseCommonAd,
    IFormAd,
    IAppAd,
    IActionAd,
    ICounselAd {
    @SerializedName("site_id")
    var siteId: String? = null

    // 二次弹窗的 item 信息
    @SerializedName("dislike")
    var dislikeOpenInfos: MutableList<DislikeAdOpenInfo>? = null

    // open url 按钮类型
    var openUrlType: Int = 0
    /**
     * No SerializedName key; set from "open_url_icon" by the JSON constructor only when abExtra
     * has "open_url_action_type", and by extractOthers on every call.
     */
    var openUrlAppIcon: ImageInfo? = null

    @SerializedName("open_url_app_name")
    var openUrlAppName: String? = null

    /**
     * Although it has a Gson key, the JSON constructor reads this value from abExtra rather than
     * from the top-level object.
     */
    @SerializedName("mp_open_url_action_type")
    var microOpenActionType: Int = 0

    @SerializedName("app_name")
    override var appName: String? = null

    @SerializedName("download_url")
    override var downloadUrl: String? = null

    @SerializedName("cloud_game_url")
    override var cloudGameUrl: String? = null

    @SerializedName("quick_app_url")
    override var quickAppUrl: String? = null

    @SerializedName("support_multiple")
    override var supportMultiple: Int = 0

    @SerializedName("ad_label_style")
    var adLabelStyle = 0

    @SerializedName("ui_style")
    var newUiStyle: AdNewUIStyle? = null

    @SerializedName("adv_description")
    var adxDesc: String? = null

    @SerializedName("app_like")
    var appLike: String? = null

    /**
     * Compared by exact string in isTypeOf; checkHide only applies to TYPE_APP, and a missing key
     * keeps TYPE_WEB.
     */
    @SerializedName("type")
    open var type: String = TYPE_WEB

    @SerializedName(value = "source", alternate = ["source_name"])
    override var source: String? = null

    @SerializedName("source_avatar")
    override var sourceAvatar: String? = null

    @SerializedName("auto_open")
    override var linkMode = 0

    @SerializedName("model_type")
    override var modelType = 0

    @SerializedName(value = "package", alternate = ["package_name"])
    override var packageName: String? = null

    @SerializedName("hide_if_exists")
    override var hideIfExists = 0

    @SerializedName("form_url")
    override var formUrl: String? = null

    @SerializedName("form_type")
    override var formType = 0

    @SerializedName("phone_number")
    override var phoneNumber: String? = null

    @SerializedName("phone_key")
    var phoneKey: String? = null

    @SerializedName("download_mode")
    override var downloadMode = 0

    @SerializedName("use_size_validation")
    override var isUseSizeValidation = false

    @SerializedName("form_height")
    override var formHeight = 0

    @SerializedName("form_width")
    override var formWidth = 0

    @SerializedName("form_card_type")
    var formCardType = 0

    @SerializedName("card_data")
    var feCardData: CardData? = null


    // 动态创意
    @Transient
    var dynamicAdModelList: List<DynamicAdModel>? = null

    /**
     * Plain flags and state with no Gson key, so the Gson path leaves them at these defaults
     * unless other code sets them.
     */
    var loadDynamicSuccess = false

    // 动态创意视频的触发气泡状态
    var dynamicVideoInvokePopup = false

    var isDynamicVideo = false

    var refer: String = ""

    var isInteractAd = false

    /**
     * Cache shared by both createDownloadModel overloads; once set it is returned as is, even if
     * fields such as packageName change afterwards.
     */
    @Transient
    var downloadModel: AdDownloadModel? = null

    /**
     * Starts at VIDEO_GIF_COVER_NORMAL (-1); the other companion states are SUCCESS (1) and FAIL
     * (2).
     */
    var gifVideoCoverState = VIDEO_GIF_COVER_NORMAL

    var gifVideoCoverImage: ImageInfo? = null

    /**
     * Marker for the allowed TYPE_* strings on isTypeOf; with SOURCE retention it is dropped at
     * compile time and nothing at runtime checks it.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    @SerializedName("instance_phone_id")
    var instancePhoneId: Long = 0

    /**
     * Used when Gson or other code builds the object; every field keeps its default here.
     */
    constructor()
    /**
     * The body runs after the base constructor, so abExtra and id are read from whatever state
     * super(jsonObject) left; nothing here sets them.
     */
    constructor(jsonObject: JSONObject) : super(jsonObject) {
        // "source" wins when both keys exist; with neither, source stays null, while the optString
        // fields below become empty strings when their keys are missing.
        if (jsonObject.has("source")) {
            source = jsonObject.optString("source")
        } else if (jsonObject.has("source_name")) {
            source = jsonObject.optString("source_name")
        }
        sourceAvatar = jsonObject.optString("source_avatar")
        adLandingPageStyle = jsonObject.optInt("ad_lp_style")

        adLabelStyle = jsonObject.optInt("ad_label_style")

        adxDesc = jsonObject.optString("adv_description")
        siteId = jsonObject.optString("site_id")

        // 二次弹窗
        if (jsonObject.has("dislike")) {
            // The list is created whenever the key exists, so a "dislike" value that is not an
            // array leaves an empty list rather than null.
            dislikeOpenInfos = ArrayList()
            val array = jsonObject.optJSONArray("dislike")
            var i = 0
            // n is the last index: a three-item array gives n = 2 and the loop visits 0..2; a
            // missing array gives n = -1, so the loop body never touches the null array.
            val n = (array?.length() ?: 0) - 1
            while (i <= n) {
                val itemObj = array.optJSONObject(i)
                // Non-object entries are skipped, so [{...}, 5] adds only one item.
                if (itemObj != null) {
                    val itemData = DislikeAdOpenInfo()
                    itemData.name = itemObj.optString("name")
                    itemData.openUrl = itemObj.optString("open_url")
                    dislikeOpenInfos?.add(itemData)
                }
                i++
            }
        }
        abExtra?. let {
            if (it.has("open_url_action_type")) {
                openUrlType = it.optInt("open_url_action_type")
                // Icon and app name come from the top-level JSON, not from abExtra, and are only
                // read when abExtra carries the action type.
                openUrlAppIcon = ImageInfo.fromJson(jsonObject.optJSONObject("open_url_icon"), true)
                openUrlAppName = jsonObject.optString("open_url_app_name")
            }
            // Read whenever abExtra is present; a missing key gives 0.
            microOpenActionType = it.optInt("mp_open_url_action_type")
        }
        // processDynamicAd is open, so a subclass override runs here before that subclass's own
        // constructor and property initializers have run.
        processDynamicAd(jsonObject.optJSONObject("dynamic_ad"))

        // 解析newUIStyle
        if (jsonObject.has("ui_style")) {
            jsonObject.optJSONObject("ui_style")?.let {
                // An empty "ui_style" object leaves newUiStyle null, so isNewUiStyle stays false.
                if (it.length() > 0) {
                    newUiStyle = AdNewUIStyle(it)
                }
            }
        }

        type = jsonObject.optString("type", TYPE_WEB)
        linkMode = jsonObject.optInt("auto_open")
        downloadMode = jsonObject.optInt("download_mode")
        modelType = jsonObject.optInt("model_type")
        // "package" takes precedence over "package_name"; with neither, packageName is left as it
        // was.
        when {
            jsonObject.has("package") -> {
                packageName = jsonObject.optString("package")
            }
            jsonObject.has("package_name") -> {
                packageName = jsonObject.optString("package_name")
            }
        }
        appName = jsonObject.optString("app_name")
        downloadUrl = jsonObject.optString("download_url")
        cloudGameUrl = jsonObject.optString("cloud_game_url")
        quickAppUrl = jsonObject.optString("quick_app_url")
        hideIfExists = jsonObject.optInt("hide_if_exists")
        supportMultiple = jsonObject.optInt("support_multiple")
        appLike = jsonObject.optString("app_like")
        phoneNumber = jsonObject.optString("phone_number")

        instancePhoneId = jsonObject.optLong("instance_phone_id")
        phoneKey = jsonObject.optString("phone_key")
        isUseSizeValidation = jsonObject.optBoolean("use_size_validation")
        formHeight = jsonObject.optInt("form_height")
        formWidth = jsonObject.optInt("form_width")
        formUrl = jsonObject.optString("form_url")
        formType = jsonObject.optInt("form_type")
        formCardType = jsonObject.optInt("form_card_type")
        val cardDataString = jsonObject.optString("card_data")
        // Built even when "card_data" is missing, so this constructor never leaves feCardData
        // null.
        feCardData = CardData(cardDataString)

        // GIF视频封面
        val coverImage = jsonObject.optJSONObject("gif_cover_image")
        if (coverImage != null) {
            gifVideoCoverImage = ImageInfo.fromJson(coverImage, true)
            // Receives this instance while construction is still in progress, before any subclass
            // constructor body runs.
            ImagePreloadHelper.preloadVideoGifCover(this)
        }
    }

    /**
     * Case-sensitive exact match against the current type.
     */
    fun isTypeOf(@Type type: String): Boolean = type == this.type

    /**
     * adLabelStyle 1 means the new label and 2 the top label; any other value satisfies neither
     * check.
     */
    fun isNewLableStyle(): Boolean = adLabelStyle == 1

    // 新的UI样式标识
    fun isNewUiStyle(): Boolean = newUiStyle != null

    fun isTopLabelStyle(): Boolean = adLabelStyle == 2

    /**
     * Keeps at most three characters before parsing and accepts only values in (0, 5]: "4.75"
     * becomes "4.7" = 4.7, "4.5" is kept, "12.5" becomes "12." = 12.0 and maps to 0. Null,
     * unparsable or out-of-range values all give 0f.
     */
    val appLikeFloat: Float
        get() {
            appLike?. let {
                try {
                    val value = if (it.length >= 4)
                        it.substring(0, 3)
                    else
                        it
                    val appLikeValue = value.toFloat()
                    if (appLikeValue <= 0) {
                        return 0f
                    } else if (appLikeValue > 5) {
                        return 0f
                    }
                    return appLikeValue
                } catch (e: Exception) {
                    // 解析失败时按 0 处理
                }
            }
            return 0f
        }

    /**
     * Alias for formUrl, so counsel and form ads share one url field.
     */
    override var counselUrl: String?
        get() = formUrl
        set(value) {
            formUrl = value
        }

    /**
     * Unlike the constructor, this overwrites openUrlAppIcon even when abExtra lacks the action
     * type, and it never touches openUrlAppName.
     */
    override fun extractOthers(obj: JSONObject) {
        super.extractOthers(obj)
        abExtra?. let {
            if (it.has("open_url_action_type")) {
                openUrlType = it.optInt("open_url_action_type")
            }
        }
        openUrlAppIcon = ImageInfo.fromJson(obj.optJSONObject("open_url_icon"), true)
    }

    fun isABOpenApp(): Boolean {
        return openUrlType == 1
    }

    /**
     * Result depends only on dynamicAdModelList, which processDynamicAd fills.
     */
    fun isDynamicAd(): Boolean {
        return !ListUtils.isEmpty(dynamicAdModelList)
    }

    /**
     * Runs synchronously on the caller's thread, initializing the SDK on every call and reporting
     * the elapsed realtime duration with the ad id; a null object leaves the current list
     * unchanged.
     */
    open fun processDynamicAd(dynamicAdJson: JSONObject?) {
        if (dynamicAdJson != null) {
            val startTimeMillis = SystemClock.elapsedRealtime()
            VanGoghSDKHelper.init()
            dynamicAdModelList = VanGoghDynamicAdManager.processDataWithPreloadSync(ServiceManager.getService(AppCommonContext::class.java).context, dynamicAdJson)
            val endTimeMillis = SystemClock.elapsedRealtime()
            val duration: Long = endTimeMillis - startTimeMillis
            VanGoghTTMonitor.monitorProcessDuration(duration, id)
        }
    }

    /**
     * Hides only app-type ads with hideIfExists > 0 and a clickTimeStamp that is not positive; the
     * install check runs last, so short-circuiting skips it when any earlier condition fails.
     */
    override fun checkHide(context: Context, hideEventTag: String?): Boolean {
        // 已经安装应用的广告也需要移除掉
        val hide = isTypeOf(TYPE_APP)
                && hideIfExists > 0
                && clickTimeStamp <= 0
                && AdDependManager.inst().isAppInstalled(context, packageName, openUrl)
        // The hide event is logged only when a non-empty tag is given; the hide result is returned
        // either way.
        if (hide && !android.text.TextUtils.isEmpty(hideEventTag)) {
            MobAdClickCombiner.onAdEvent(context, hideEventTag, "hide_app",
                id, 0, logExtra, 0)
        }
        return hide
    }

    /**
     * The merged extra is rebuilt on every call but is only used when no model is cached, so param
     * affects only the first build.
     */
    override fun createDownloadModel(param: JSONObject?): AdDownloadModel {
        // 额外参数做一次合并
        val extra = JSONObject()
        param?. let {
            val keys = it.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    extra.putOpt(key, param[key])
                }
            }
        }
        // abExtra is merged after param, so abExtra wins on duplicate keys: param {"a":1} with
        // abExtra {"a":2} gives a = 2.
        abExtra?. let {
            val keys = it.keys()
            if (keys != null) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    abExtra?.let {
                        it[key]?. let { extraValue ->
                            extra.putOpt(key, extraValue)
                        }
                    }
                }
            }
        }
        // Unlike the no-argument overload, this build sets no cloud game url on the deep link.
        if (downloadModel == null) {
            downloadModel = AdDownloadModel.Builder()
                .setAdId(id)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setAppName(if (android.text.TextUtils.isEmpty(appName)) source else appName)
                .setAppIcon(sourceAvatar)
                .setDownloadUrl(downloadUrl)
                .setQuickAppModel(QuickAppModel.Builder()
                    .setOpenUrl(quickAppUrl)
                    .build())
                .setDeepLink(DownloadModelFactory.replaceDeepLink(DeepLink(openUrl, webUrl, webTitle),
                    id, logExtra))
                .setClickTrackUrl(clickTrackUrl)
                .setModelType(modelType)
                .setExtra(extra)
                .build()
        }
        // downloadModel is a mutable property, so a smart cast is not possible and an explicit
        // cast is used.
        return downloadModel as AdDownloadModel
    }

    /**
     * Passes abExtra as the extra and adds cloudGameUrl to the deep link; if the other overload
     * already ran, its cached model is returned instead.
     */
    override fun createDownloadModel(): AdDownloadModel {
        if (downloadModel == null) {
            val deepLink = DeepLink(openUrl, webUrl, webTitle)
            //添加云游戏url
            deepLink.setCloudGameUrl(cloudGameUrl)
            downloadModel = AdDownloadModel.Builder()
                .setAdId(id)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setAppName(if (android.text.TextUtils.isEmpty(appName)) source else appName)
                .setAppIcon(sourceAvatar)
                .setDownloadUrl(downloadUrl)
                .setQuickAppModel(QuickAppModel.Builder()
                    .setOpenUrl(quickAppUrl)
                    .build())
                .setDeepLink(DownloadModelFactory.replaceDeepLink(deepLink, id, logExtra))
                .setClickTrackUrl(clickTrackUrl)
                .setModelType(modelType)
                .setExtra(abExtra)
                .build()
        }
        return downloadModel as AdDownloadModel

    }

    companion object {

        /**
         * Open-mode codes for choosing between the web url, an open url list, or a single open
         * url.
         */
        const val OPEN_WITH_WEB_URL = 0
        const val OPEN_WITH_OPEN_URL_LIST = 1
        const val OPEN_WITH_OPEN_URL = 2

        const val TYPE_WEB = "web"
        const val TYPE_ACTION = "action"
        const val TYPE_FORM = "form"
        const val TYPE_APP = "app"
        const val TYPE_COUPON = "coupon"
        const val TYPE_LOCATION_COUPON = "location_coupon"
        const val TYPE_LOCATION_ACTION = "location_action"
        const val TYPE_LOCATION_FORM = "location_form"
        const val TYPE_DISCOUNT = "discount"
        const val TYPE_INTERACTION = "interaction"
        const val TYPE_COUNSEL = "counsel"
        const val TYPE_LOCATION_COUNSEL = "location_counsel"

        const val VIDEO_GIF_COVER_NORMAL = -1
        const val VIDEO_GIF_COVER_SUCCESS = 1
        const val VIDEO_GIF_COVER_FAIL = 2

        /** 打开详情页或App广告页
         * @param context Context对象
         * @param eventName 广告点击事件
         * @param downloadModel  应用商店下载模型
         * @param downloadController 应用商店下载状态对象
         * @param extraBundle  从广告进入落地页所需要的附加参数
         */
        @JvmOverloads
        fun openDetailPage(context: Context, eventName: String?, downloadModel: DownloadModel?,
                           downloadController: DownloadController?, extraBundle: Bundle? = null) {
            // Only an http web url opens a page; a null model, a null deep link or a non-http url
            // goes to the failure monitor below.
            if (downloadModel?.deepLink != null && HttpUtils.isHttpUrl(downloadModel.deepLink.webUrl)) {
                //如果允许应用内打开，则走应用内打开逻辑
                var intent: Intent? = AdLpConfiger.getAdLpIntent(context)
                if (intent == null) {
                    if (downloadModel.isAd && downloadModel.id > 0 && downloadController != null &&
                        downloadController.shouldUseNewWebView()) {
                        intent = AdDependManager.inst().getAdWebviewIntent(context, 1)
                    } else {
                        intent = Intent(context, BrowserActivity::class.java)
                    }
                }
                intent.data = Uri.parse(downloadModel.deepLink.webUrl)
                if (extraBundle != null) {
                    // Applied before the fixed extras, so a same-named key in extraBundle is
                    // overwritten by the putExtra calls that follow.
                    intent.putExtras(extraBundle)
                }
                if (!downloadModel.deepLink.webTitle.isNullOrEmpty()) {
                    intent.putExtra("title", downloadModel.deepLink.webTitle)
                }
                intent.putExtra("bundle_is_from_app_ad", true)
                intent.putExtra("bundle_app_ad_event", eventName)
                intent.putExtra("bundle_download_url", downloadModel.downloadUrl)
                intent.putExtra("bundle_download_app_name", downloadModel.name)
                intent.putExtra("bundle_app_package_name", downloadModel.packageName)
                // The ad id is stored twice: as a string here and as a long under "ad_id".
                intent.putExtra("bundle_download_app_extra", downloadModel.id.toString())
                intent.putExtra("bundle_download_app_log_extra", downloadModel.logExtra)
                intent.putExtra("ad_id", downloadModel.id)
                intent.putExtra("bundle_ab_extra", downloadModel.extra?.toString())
                //下载链接相关通知
                intent.putExtra("bundle_link_mode", downloadController?.linkMode)
                intent.putExtra("bundle_deeplink_open_url", downloadModel.deepLink.openUrl)
                intent.putExtra("bundle_deeplink_web_url", downloadModel.deepLink.webUrl)
                intent.putExtra("bundle_deeplink_web_title", downloadModel.deepLink.webTitle)
                intent.putExtra("bundle_download_mode", downloadController?.downloadMode)
                intent.putExtra("bundle_support_multiple_download",
                    downloadController?.isEnableMultipleDownload)
                intent.putExtra("bundle_multiple_download_chunk_count",
                    downloadController?.dowloadChunkCount)
                intent.putExtra("bundle_ad_intercept_flag", downloadController?.interceptFlag)
                intent.putExtra("bundle_model_type", downloadModel.modelType)

                intent.putExtra("use_swipe", true)
                context.startActivity(intent)
            } else {
                //未成功打开应用内 走业务监测
                AdDependManager.inst().monitorJumpFailed(downloadModel?.deepLink?.webUrl,
                    downloadModel?.id ?: 0L, downloadModel?.logExtra)
            }
        }
    }

}
