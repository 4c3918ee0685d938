/*
 * Copies a server-delivered dynamic ad JSON object onto models the feed has already built: the
 * FeedAd and Article stashed on a CellRef, the VideoButtonAd stashed on that Article, and,
 * separately, an EndPatchAD. The cell entry point parses the optional "video" object once into a
 * DynamicAdVideoModel. It then passes that model to the FeedAd and Article writers, which share
 * the CreativeAd writer for common fields. Next it writes cell-level filter words and event data,
 * and last it mirrors the finished FeedAd into the VideoButtonAd. The parse helpers turn JSON
 * arrays into model lists, keeping entries read before the first malformed one.
 */
package com.ss.android.ad.model.utils

import android.text.TextUtils
import com.bytedance.android.ttdocker.article.Article
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.ad.VideoButtonAd
import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.article.common.model.feed.FilterWord
import com.bytedance.article.common.monitor.TLog
import com.bytedance.article.common.utils.TTJSONUtils
import com.ss.android.ad.model.AdEventDispatcher
import com.ss.android.ad.model.CreativeAd
import com.ss.android.ad.model.DislikeAdOpenInfo
import com.ss.android.ad.model.EndPatchAD
import com.ss.android.ad.model.PatchVideoInfo
import com.ss.android.ad.model.dynamic.DynamicAdVideoModel
import com.ss.android.ad.model.event.AdEventModelFactory
import com.ss.android.ad.model.event.BaseAdEventModel
import com.ss.android.ad.model.lbs.AdLbsInfo
import com.ss.android.image.Image
import com.ss.android.image.model.ImageInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state; every function lives in the companion and works only on the objects passed in,
 * so calls for different cells do not interact.
 */
class DynamicAdAdapterUtil {
    companion object {
        // 用动态广告数据覆盖cell中的FeedAd、Article以及VideoButtonAd
        fun replaceFeedAdData(cell: CellRef?, dynamicAdJsonObject: JSONObject) {
            // A null cell or a cell without a stashed FeedAd makes the whole call a no-op; nothing
            // is parsed or written.
            cell ?: return
            var feedAd = cell.stashPop(FeedAd::class.java)
            feedAd ?: return
            // The Article may be null; then the Article step and the VideoButtonAd step are both
            // skipped, while the FeedAd and cell steps still run.
            var article = cell.article
            var videoButtonAd = article?.stashPop(VideoButtonAd::class.java)
            try {
                // The video model is parsed once and shared, so the FeedAd and Article get their
                // track URLs from the same parse.
                var dynVideoModel = parseDynamicVideoModel(dynamicAdJsonObject)
                // The order matters: the VideoButtonAd step at the end reads fields of the FeedAd,
                // so the FeedAd must be rewritten first or the button would copy stale values.
                replaceFeedAdData(feedAd, dynamicAdJsonObject, dynVideoModel)
                article?.let {
                    replaceArticleData(it, dynamicAdJsonObject, dynVideoModel)
                }
                replaceCellData(cell, dynamicAdJsonObject)
                videoButtonAd?.let {
                    replaceVideoButtonAd(it, feedAd)
                }
            } catch (e: Throwable) {
                // Any throwable from a step stops the later steps, but writes that already
                // happened stay on the objects; nothing is rolled back.
                TLog.e(
                    DynamicAdAdapterUtil::class.java.name, "dynamic_ad转为feedad发生错误",
                    e
                )
            }
        }

        /**
         * Returns null when "video" is absent or not an object, and later steps treat null as a
         * non-video ad.
         */
        fun parseDynamicVideoModel(dynamicAdJsonObject: JSONObject): DynamicAdVideoModel? {
            return dynamicAdJsonObject.optJSONObject("video")?.let { videoJson ->
                DynamicAdVideoModel(videoJson)
            }
        }

        fun replaceCellData(cell: CellRef, dynamicAdJsonObject: JSONObject) {
            // Filter words are re-stashed only when the array exists; without it the cell keeps
            // whatever list it already had.
            val filter_words = dynamicAdJsonObject.optJSONArray("filter_words")
            if (filter_words != null) {
                cell.stashList(
                    FilterWord::class.java,
                    parseFeedFilterWord(filter_words).toMutableList()
                )
            }
            // The event model is always stashed, even when "id" or "log_extra" are missing, in
            // which case the id becomes 0 and the extra an empty string.
            val adId = TTJSONUtils.optLong(dynamicAdJsonObject, "id")
            val logExtra = dynamicAdJsonObject.optString("log_extra")
            val jsonArray = dynamicAdJsonObject.optJSONArray("click_track_url_list")
            // Each element is cast to String, so a number or null in the array throws and aborts
            // the caller's remaining steps; an absent array leaves the URL list null.
            val clickTrackUrls: MutableList<String>? = jsonArray?.let { array ->
                (0 until array.length()).map { array.opt(it) as String }.toMutableList()
            }
            cell.stash(
                BaseAdEventModel::class.java,
                BaseAdEventModel(adId, logExtra, clickTrackUrls)
            )
        }

        fun replaceFeedAdData(
            feedAd: FeedAd,
            dynamicAdJsonObject: JSONObject,
            dynamicAdVideoModel: DynamicAdVideoModel?
        ) {
            // Shared CreativeAd fields are written first; that call catches its own errors, so the
            // FeedAd-specific fields below are still written if it fails.
            replaceCreativeAdData(feedAd, dynamicAdJsonObject, dynamicAdVideoModel)

            // optString and optInt return an empty string and 0 for missing keys, so these fields
            // are overwritten even when the JSON lacks them.
            feedAd.title = dynamicAdJsonObject.optString("title")
            feedAd.subTitle = dynamicAdJsonObject.optString("sub_title")
            feedAd.label = dynamicAdJsonObject.optString("label")
            feedAd.adOriginType = dynamicAdJsonObject.optInt("ad_origin_type")
            // Location and image list are replaced only when present; otherwise the FeedAd keeps
            // its previous values.
            dynamicAdJsonObject.optJSONObject("location")?.let { locationJson ->
                val feedAdLbsInfo = parseFeedAdLbsInfo(locationJson)
                feedAd.adLbsInfo = feedAdLbsInfo
            }
            dynamicAdJsonObject.optJSONArray("image_list")?.let { imageListJson ->
                feedAd.imageList = parseImageList(imageListJson)?.toMutableList()
            }
            // Only an existing detail-info object is updated; none is created here, and without a
            // video model its external fields are reset to empty.
            feedAd.adVideoDetailInfo?.let { video ->
                video.extVideoUri = dynamicAdVideoModel?.extVideoUri ?: ""
                video.extVideoList = dynamicAdVideoModel?.extVideoList?.toList() ?: listOf()
                video.extPlayURL = dynamicAdVideoModel?.extPlayURL ?: ""
                // The video counts as external when neither id nor group id is positive; for
                // example, a null model gives 0 and 0 and yields true, while id 123 yields false.
                video.isExternalVideo = (dynamicAdVideoModel?.id ?: 0L) <= 0L && (dynamicAdVideoModel?.groupId
                    ?: 0L) <= 0L
            }
            // Without a video model the play mode is reset to 0.
            feedAd.videoPlayMode = dynamicAdVideoModel?.videoPlayMode ?: 0
        }

        @Throws(JSONException::class)
        fun replaceArticleData(
            article: Article,
            dynamicAdJsonObject: JSONObject,
            dynamicAdVideoModel: DynamicAdVideoModel?
        ) {
            // Top-level ids are written first and then overwritten below when a "video" object
            // exists, so the video's ids win, even when they are missing there and read as 0.
            article.groupId = TTJSONUtils.optLong(dynamicAdJsonObject, "group_id")
            article.itemId = TTJSONUtils.optLong(dynamicAdJsonObject, "item_id")
            article.articleUrl = dynamicAdJsonObject.optString("web_url")
            article.openUrl = dynamicAdJsonObject.optString("open_url")
            // 视频类
            dynamicAdJsonObject.optJSONObject("video")?.let { videoJson ->
                article.videoId = videoJson.optString("id")
                // The duration is divided by 1000 with integer truncation, so 15500 becomes 15.
                article.mVideoDuration = videoJson.optInt("duration") / 1000

                //GroupID and item_id
                article.groupId = TTJSONUtils.optLong(videoJson, "group_id")
                article.itemId = TTJSONUtils.optLong(videoJson, "item_id")

                //cover
                if (videoJson.has("cover")) {
                    // Inside the cover block, getInt and getString throw JSONException if width,
                    // height or uri is missing; the exception reaches the cell entry point and
                    // stops its later steps.
                    val coverJson = videoJson.getJSONObject("cover")
                    val width = coverJson.getInt("width")
                    val height = coverJson.getInt("height")
                    val uri = coverJson.getString("uri")
                    var url_list = ""
                    if (coverJson.has("url_list")) {
                        // The URL list is stored as the array's JSON text, and it stays an empty
                        // string when absent.
                        url_list = coverJson.getJSONArray("url_list").toString()
                    }
                    article.mLargeImage = com.ss.android.image.model.ImageInfo(
                        uri, url_list, width, height
                    )
                    // The Image is built from the ImageInfo just assigned, so these two
                    // assignments must stay in this order.
                    article.mLargeImage!!.mImage = com.ss.android.image.model.ImageInfo.createImage(
                        article
                            .mLargeImage
                    )
                }
                // Track URLs are replaced with new mutable copies only when a video model exists;
                // a "video" object that yields no model leaves the old lists in place.
                if (dynamicAdVideoModel != null) {
                    article.mPlayTrackUrl = dynamicAdVideoModel?.playTrackUrl?.toMutableList()
                    article.adMMAPlayTrackUrl = dynamicAdVideoModel?.mmaPlayTrackUrl?.toMutableList()
                    article.mActivePlayTrackUrl = dynamicAdVideoModel?.activePlayTrackUrl?.toMutableList()
                    article.mEffectivePlayTrackUrl = dynamicAdVideoModel?.effectivePlayTrackUrl?.toMutableList()
                    article.mPlayOverTrackUrl = dynamicAdVideoModel?.playOverTrackUrl?.toMutableList()
                    article.mEffectivePlayTime = dynamicAdVideoModel.effectivePlayTime
                }
            }
        }

        /**
         * Also called through the FeedAd path, since a FeedAd is passed in as the CreativeAd; any
         * throwable inside is logged and swallowed, leaving earlier assignments applied.
         */
        fun replaceCreativeAdData(
            creativeAd: CreativeAd,
            dynamicAdJsonObject: JSONObject,
            dynamicAdVideoModel: DynamicAdVideoModel?
        ) {
            try {
                creativeAd?.let {
                    it.id = TTJSONUtils.optLong(dynamicAdJsonObject, "id")
                    it.webUrl = dynamicAdJsonObject.optString("web_url")
                    it.webTitle = dynamicAdJsonObject.optString("web_title")
                    it.openUrl = dynamicAdJsonObject.optString("open_url")
                    it.microAppUrl = dynamicAdJsonObject.optString("microapp_open_url")
                    it.packageName = dynamicAdJsonObject.optString("package_name")
                    it.downloadUrl = dynamicAdJsonObject.optString("download_url")
                    it.adLabelStyle = dynamicAdJsonObject.optInt("ad_label_style")
                    it.logExtra = dynamicAdJsonObject.optString("log_extra")
                    it.abExtra = dynamicAdJsonObject.optJSONObject("ab_extra")
                    it.interceptFlag = dynamicAdJsonObject.optInt("intercept_flag")
                    it.adLandingPageStyle = dynamicAdJsonObject.optInt("ad_lp_style")
                    it.siteId = dynamicAdJsonObject.optString("site_id")
                    it.adCategory = dynamicAdJsonObject.optInt("ad_category")
                    it.source = dynamicAdJsonObject.optString("source")

                    val jsonArray = dynamicAdJsonObject.optJSONArray("click_track_url_list")
                    // A non-string element in any of these four arrays throws, skipping the
                    // remaining fields; absent arrays set the list to null.
                    it.clickTrackUrl = jsonArray?.let { array ->
                        (0 until array.length()).map { array.opt(it) as String }.toMutableList()
                    }
                    val jsonArray2 = dynamicAdJsonObject.optJSONArray("open_url_list")
                    it.openUrlList = jsonArray2?.let { array ->
                        (0 until array.length()).map { array.opt(it) as String }.toMutableList()
                    }
                    val jsonArray3 = dynamicAdJsonObject.optJSONArray("track_url_list")
                    it.trackUrl = jsonArray3?.let { array ->
                        (0 until array.length()).map { array.opt(it) as String }.toMutableList()
                    }
                    val jsonArray4 = dynamicAdJsonObject.optJSONArray("mma_effective_show_track_url_list")
                    it.mmaShowTrackUrl = jsonArray4?.let { array ->
                        (0 until array.length()).map { array.opt(it) as String }.toMutableList()
                    }
                    // Dislike entries are replaced only when the array exists.
                    dynamicAdJsonObject.optJSONArray("dislike")?.let { it1 ->
                        it.dislikeOpenInfos = parseFeedDislikeList(it1).toMutableList()
                    }

                    // The video-driven fields and the dynamic-video flag change only when a video
                    // model was parsed.
                    if (dynamicAdVideoModel != null) {
                        it.playTrackUrl = dynamicAdVideoModel?.playTrackUrl?.toMutableList()
                        it.activePlayTrackUrl =
                            dynamicAdVideoModel?.activePlayTrackUrl?.toMutableList()
                        it.effectivePlayTrackUrl =
                            dynamicAdVideoModel?.effectivePlayTrackUrl?.toMutableList()
                        it.playOverTrackUrl = dynamicAdVideoModel?.playOverTrackUrl?.toMutableList()
                        it.mmaPlayTrackUrl = dynamicAdVideoModel?.mmaPlayTrackUrl?.toMutableList()
                        it.effectivePlayTime = dynamicAdVideoModel.effectivePlayTime
                        it.gifVideoCoverImage = dynamicAdVideoModel?.gifCoverImage
                        // playMode的第2位表示自动重播
                        it.autoReplay =
                            if ((dynamicAdVideoModel.playMode and 2) > 0) 1 else 0
                        it.isDynamicVideo = true
                    }
                    // Both are cleared before the pop window is read, so values from an earlier ad
                    // cannot survive when the new JSON has no pop window.
                    it.openUrlAppIcon = null
                    it.openUrlAppName = null
                    dynamicAdJsonObject.optJSONObject("open_url_pop_window")?.let { popWindow ->
                        it.dynamicVideoInvokePopup = true
                        popWindow.optJSONObject("icon")?.let { iconJson ->
                            val width = iconJson.optInt("width")
                            val height = iconJson.optInt("height")
                            val uri = iconJson.optString("uri")
                            var urlList = ""
                            iconJson.optJSONArray("url_list")?.let { urlListJson ->
                                urlList = urlListJson.toString()
                            }
                            // The icon is kept only when uri and url list are non-empty and both
                            // sizes are non-zero; otherwise it stays null from the clearing above.
                            if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(urlList) && width != 0 && height != 0) {
                                it.openUrlAppIcon =
                                    com.ss.android.image.model.ImageInfo(uri, urlList, width, height)
                            }
                        }

                        // optString never returns null, so this always runs once a pop window
                        // exists and may set an empty name.
                        popWindow.optString("text")?.let { appName ->
                            it.openUrlAppName = appName
                        }
                    }
                    it.orientation = dynamicAdJsonObject.optInt("orientation")
                    it.cloudGameUrl = dynamicAdJsonObject.optString("cloud_game_url")
                    it.downloadMode = dynamicAdJsonObject.optInt("download_mode")
                    it.downloadUrl = dynamicAdJsonObject.optString("download_url")
                    it.supportMultiple = dynamicAdJsonObject.optInt("support_multiple")
                    it.linkMode = dynamicAdJsonObject.optInt("auto_open")
                    it.disableDownloadDialog = dynamicAdJsonObject.optInt("disable_download_dialog")
                }
            } catch (e: Throwable) {
                TLog.e(
                    DynamicAdAdapterUtil::class.java.name, "dynamic_ad转为creativeAd发生错误",
                    e
                )
            }
        }

        /**
         * Copies field by field from the already rewritten FeedAd; it must run after
         * replaceFeedAdData, since it reads the values that call wrote.
         */
        private fun replaceVideoButtonAd(videoButtonAd: VideoButtonAd, feedAd: FeedAd) {
            // 把FeedAd数据同步到VideoButtonAd
            videoButtonAd.id = feedAd.id
            videoButtonAd.logExtra = feedAd.logExtra
            videoButtonAd.packageName = feedAd.packageName
            videoButtonAd.appName = feedAd.appName
            videoButtonAd.source = feedAd.source
            videoButtonAd.sourceAvatar = feedAd.sourceAvatar
            videoButtonAd.downloadUrl = feedAd.downloadUrl
            videoButtonAd.quickAppUrl = feedAd.quickAppUrl
            videoButtonAd.openUrl = feedAd.openUrl
            videoButtonAd.webTitle = feedAd.webTitle
            videoButtonAd.webUrl = feedAd.webUrl
            videoButtonAd.openUrlList = feedAd.openUrlList
            videoButtonAd.clickTrackUrl = feedAd.clickTrackUrl
            videoButtonAd.modelType = feedAd.modelType
            videoButtonAd.abExtra = feedAd.abExtra
            videoButtonAd.adLandingPageStyle = feedAd.adLandingPageStyle
            videoButtonAd.adLabelStyle = feedAd.adLabelStyle
            videoButtonAd.adxDesc = feedAd.adxDesc
            videoButtonAd.siteId = feedAd.siteId
            videoButtonAd.dislikeOpenInfos = feedAd.dislikeOpenInfos
            videoButtonAd.type = feedAd.type
            videoButtonAd.linkMode = feedAd.linkMode
            videoButtonAd.downloadMode = feedAd.downloadMode
            videoButtonAd.supportMultiple = feedAd.supportMultiple

            // 表单相关数据
            videoButtonAd.appLike = feedAd.appLike
            videoButtonAd.isUseSizeValidation = feedAd.isUseSizeValidation
            videoButtonAd.formHeight = feedAd.formHeight
            videoButtonAd.formWidth = feedAd.formWidth
            videoButtonAd.formType = feedAd.formType
            videoButtonAd.formCardType = feedAd.formCardType
            videoButtonAd.feCardData = feedAd.feCardData
        }

        /**
         * A null EndPatchAD or null JSON leaves everything unchanged; errors after the first
         * assignment are logged and leave a partial update.
         */
        fun replaceDynamicEndPatchAdData(endPatchAD: EndPatchAD?, dataJson: JSONObject?) {
            endPatchAD ?: return
            if (dataJson != null) {
                try {
                    endPatchAD.adId = dataJson.optLong("id")
                    endPatchAD.logExtra = dataJson.optString("log_extra")
                    endPatchAD.abExtra = dataJson.optJSONObject("ab_extra")
                    endPatchAD.openUrl = dataJson.optString("open_url")
                    endPatchAD.webUrl = dataJson.optString("web_url")
                    endPatchAD.webTitle = dataJson.optString("web_title")
                    endPatchAD.buttonText = dataJson.optString("button_text")
                    endPatchAD.displayTime = dataJson.optInt("display_time")
                    val enableClick = dataJson.optInt("enable_click")
                    // Only the exact value 1 enables clicks; 0, 2 or a missing key disable them.
                    endPatchAD.clickEnabled = enableClick == 1 // 1 being true and 0 being false
                    endPatchAD.trackUrlList = AdEventDispatcher.parseTrackUrl(
                        dataJson.opt("track_url_list"),
                        null
                    )
                    endPatchAD.clickTrackUrlList = AdEventDispatcher.parseTrackUrl(
                        dataJson.opt("click_track_url_list"),
                        null
                    )
                    val imageListJson = dataJson.optJSONArray("image_list")
                    // Only the first image entry is used, and an empty or absent list keeps the
                    // previous imageInfo.
                    if (imageListJson != null && imageListJson.length() > 0) {
                        endPatchAD.imageInfo =
                            ImageInfo.fromJson(imageListJson.optJSONObject(0), true)
                    }
                    val videoJson = dataJson.optJSONObject("video")
                    if (videoJson != null) {
                        // An existing PatchVideoInfo is reused and updated in place, and one is
                        // created only when the JSON has a video.
                        if (endPatchAD.patchVideoInfo == null) {
                            endPatchAD.patchVideoInfo = PatchVideoInfo()
                        }
                        // Each list element is cast to String, so a non-string entry throws and
                        // lands in the catch below.
                        endPatchAD.patchVideoInfo.playTrackUrlList =
                            videoJson.optJSONArray("play_track_url_list")?.let { array ->
                                (0 until array.length()).map { array.opt(it) as String }.toMutableList()
                            }
                        endPatchAD.patchVideoInfo.effectivePlayTrackUrlList =
                            videoJson.optJSONArray("effective_play_track_url_list")?.let { array ->
                                (0 until array.length()).map { array.opt(it) as String }.toMutableList()
                            }
                        endPatchAD.patchVideoInfo.playoverTrackUrlList =
                            videoJson.optJSONArray("playover_track_url_list")?.let { array ->
                                (0 until array.length()).map { array.opt(it) as String }.toMutableList()
                            }
                        // The value is divided by 1000 with integer truncation before narrowing,
                        // so 3500 gives 3.
                        endPatchAD.patchVideoInfo.effectivePlayTime =
                            (TTJSONUtils.optLong(videoJson, "effective_play_time") / 1000).toInt()
                        endPatchAD.patchVideoInfo.videoId = videoJson.optString("id")
                        // A missing group id is stored as the text "0".
                        endPatchAD.patchVideoInfo.videoGroupId = videoJson.optLong("group_id").toString()
                    }
                    endPatchAD.downloadUrl = dataJson.optString("download_url")
                    // The ad is typed "app" exactly when a download URL is present, for example
                    // "web" when "download_url" is missing.
                    endPatchAD.type =
                        if (TextUtils.isEmpty(endPatchAD.downloadUrl)) "web" else "app"
                    endPatchAD.appName = dataJson.optString("app_name")
                    endPatchAD.packageName = dataJson.optString("package_name")
                    endPatchAD.linkMode = dataJson.optInt("auto_open")
                    endPatchAD.downloadMode = dataJson.optInt("download_mode")
                    endPatchAD.supportMultiple = dataJson.optInt("support_multiple")
                    endPatchAD.mModelType = dataJson.optInt("model_type")
                    endPatchAD.interceptFlag = dataJson.optInt("intercept_flag")
                    // The click model is built from the fields assigned so far, so the
                    // landing-page style and download-dialog flag set below are not yet written
                    // when it is created.
                    endPatchAD.mAdClickEventModel = AdEventModelFactory.createClickEventModel(endPatchAD)
                    endPatchAD.adLandingPageStyle = dataJson.optInt("ad_lp_style")
                    endPatchAD.isDisableDownloadDialog =
                        dataJson.optInt("disable_download_dialog") == 1
                } catch (e: Throwable) {
                    TLog.e(
                        DynamicAdAdapterUtil::class.java.name, "dynamic_ad转为endpatchad发生错误",
                        e
                    )
                }
            }
        }

        /**
         * Always returns a non-null AdLbsInfo; a null or failing input yields one that
         * extractFields never saw.
         */
        fun parseFeedAdLbsInfo(locationJson: JSONObject?): AdLbsInfo? {
            val adLbsInfo = AdLbsInfo()
            if (locationJson != null) {
                try {
                    // The flat location object is reshaped into the "location_url" and
                    // "location_data" layout that extractFields receives, with district, street
                    // and distance nested under the data key.
                    var fakeJson = JSONObject()
                    fakeJson.put("location_url", locationJson.opt("url"))
                    fakeJson.put("location_data", JSONObject().apply {
                        put("district", locationJson.opt("district"))
                        put("street", locationJson.opt("street"))
                        put("distance", locationJson.opt("distance"))
                    })
                    adLbsInfo.extractFields(fakeJson)
                } catch (e: Exception) {
                    // 解析失败时忽略
                }
            }
            return adLbsInfo
        }

        /**
         * Never returns null despite the nullable type; a null array gives an empty list.
         */
        fun parseImageList(jsonArray: JSONArray?): List<Image>? {
            val imageList = ArrayList<Image>()
            jsonArray?.let { array ->
                try {
                    for (i in 0 until array.length()) {
                        // A non-object element fails the cast and ends the loop through the catch,
                        // and images parsed before it are kept.
                        val image = parseFeedImage(array.opt(i) as JSONObject)
                        // parseFeedImage never returns null, so every element that reaches this
                        // point is added, even a partly filled one.
                        image?.let {
                            imageList.add(it)
                        }
                    }
                } catch (e: Exception) {
                    // 解析失败时忽略
                }
            }

            return imageList
        }

        private fun parseFeedImage(imageJson: JSONObject?): Image? {
            val image = Image()
            if (imageJson != null) {
                try {
                    // A missing width, height, url or uri throws and is swallowed, so the image is
                    // returned with only the fields read before the failure.
                    image.width = imageJson.getInt("width")
                    image.height = imageJson.getInt("height")
                    image.url = imageJson.getString("url")
                    image.uri = imageJson.getString("uri")

                    val urlList = ArrayList<Image.UrlItem>()
                    val urlJsonArray = imageJson.optJSONArray("url_list")
                    urlJsonArray?.let { array ->
                        for (i in 0 until array.length()) {
                            val item = Image.UrlItem()
                            val value = array.opt(i)
                            // Non-object URL entries are skipped silently, but an object without
                            // "url" throws and aborts, leaving url_list unassigned.
                            if (value is JSONObject) {
                                item.url = value.getString("url")
                                urlList.add(item)
                            }
                        }
                    }
                    image.url_list = urlList
                } catch (e: Exception) {
                    // 解析失败时忽略
                }
            }

            return image
        }

        fun parseFeedDislikeList(dislikeListJson: JSONArray?): List<DislikeAdOpenInfo> {
            val dislikeList = ArrayList<DislikeAdOpenInfo>()
            if (dislikeListJson != null) {
                val jsonArray = dislikeListJson
                try {
                    for (i in 0 until jsonArray.length()) {
                        val dislikeAdOpenInfo = DislikeAdOpenInfo()
                        val value = jsonArray.opt(i)
                        // Non-object entries are skipped; an object missing "name" or "open_url"
                        // throws and ends parsing, keeping only the entries before it.
                        if (value is JSONObject) {
                            dislikeAdOpenInfo.name = value.getString("name")
                            dislikeAdOpenInfo.openUrl = value.getString("open_url")
                            dislikeList.add(dislikeAdOpenInfo)
                        }
                    }
                } catch (e: Exception) {
                    // 解析失败时忽略
                }
            }

            return dislikeList
        }

        fun parseFeedFilterWord(filterWordListJson: JSONArray?): List<FilterWord> {
            val filterWordList = ArrayList<FilterWord>()
            if (filterWordListJson != null) {
                val jsonArray = filterWordListJson
                try {
                    for (i in 0 until jsonArray.length()) {
                        val item = FilterWord()
                        val obj = jsonArray.opt(i)
                        // Same rules as the dislike list: non-objects are skipped, and a missing
                        // "name", "id" or "is_selected" stops the loop with the earlier items
                        // kept.
                        if (obj is JSONObject) {
                            item.name = obj.getString("name")
                            item.id = obj.getString("id")
                            // org.json getBoolean also accepts the strings "true" and "false" in
                            // any case, while any other value throws.
                            item.isSelected = obj.getBoolean("is_selected")
                            filterWordList.add(item)
                        }
                    }
                } catch (e: Exception) {
                    // 解析失败时忽略
                }
            }
            return filterWordList
        }
    }
}
