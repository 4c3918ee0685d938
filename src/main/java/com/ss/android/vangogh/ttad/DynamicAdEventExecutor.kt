/*
 * Turns an event fired by a view in a dynamic ad card into a call on an IDynamicAdEventHandler,
 * then optionally sends click logs. executeEvent works out the tracking tag and checks its inputs.
 * dispatchClickEvent then picks the ad Data for the view's section, builds TrackData entries from
 * the event's "track" array through executeTrackData, and switches on the event name to build the
 * matching event model for the handler. Names it does not recognise go to customEvent. After
 * dispatch, if logging is enabled, each TrackData goes to a new DynamicAdEventDispatcher. The
 * "track" event also writes v3 or v2 log entries itself through trackData.
 */
package com.ss.android.vangogh.ttad

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.ss.android.vangogh.bridge.IEventExecutor
import com.ss.android.vangogh.bridge.ViewEventInfo
import com.ss.android.vangogh.ttad.api.IDynamicAdEventHandler
import com.ss.android.vangogh.ttad.data.CallPhoneEventModel
import com.ss.android.vangogh.ttad.data.CouponEventModel
import com.ss.android.vangogh.ttad.data.DiscountEventModel
import com.ss.android.vangogh.ttad.data.DownloadAppEventModel
import com.ss.android.vangogh.ttad.data.ExtraAdInfo
import com.ss.android.vangogh.ttad.data.OpenCounselEventModel
import com.ss.android.vangogh.ttad.data.OpenCouponEventModel
import com.ss.android.vangogh.ttad.data.OpenFormEventModel
import com.ss.android.vangogh.ttad.data.OpenLbsEventModel
import com.ss.android.vangogh.ttad.data.OpenLinkEventModel
import com.ss.android.vangogh.ttad.data.OpenUrlEventModel
import com.ss.android.vangogh.ttad.data.OpenWebViewEventModel
import com.ss.android.vangogh.ttad.data.ReconvertEventModel
import com.ss.android.vangogh.ttad.info.DynamicAdBizInfo
import com.ss.android.vangogh.ttad.info.TrackData
import com.ss.android.vangogh.ttad.model.Data
import com.ss.android.vangogh.ttad.model.DynamicAd
import com.ss.android.vangogh.ttad.utils.EventModelUtil
import com.ss.android.vangogh.util.VanGoghViewUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 动态广告点击行为执行器
 *
 * @param eventHandler 点击分发器
 * @param mDynamicAd 数据集
 * @param mNeedSendLog 是否需要直接发送商业化日志
 */
class DynamicAdEventExecutor(private val mDynamicAd: DynamicAd?,
                             private val mNeedSendLog: Boolean = true,
                             private val eventHandler: IDynamicAdEventHandler?): IEventExecutor<DynamicAdBizInfo?> {

    /**
     * Returns false when there is no ad data, view or event info; otherwise returns what
     * dispatchClickEvent reports, which is whether the handler treated the event as handled.
     */
    override fun executeEvent(bizInfo: DynamicAdBizInfo?,
                              view: View?, info: ViewEventInfo?, eventType: String): Boolean {
        // The tag is the bizInfo log tag when both logInfo and commonTrackTag are present; a null
        // bizInfo, logInfo or tag gives an empty string.
        val trackTag = if (bizInfo?.logInfo != null && bizInfo.logInfo?.commonTrackTag != null) {
            bizInfo.logInfo?.commonTrackTag
        } else {
            ""
        }
        // These checks are what let dispatchClickEvent dereference mDynamicAd.data with !! when it
        // is reached from here.
        if (mDynamicAd?.data == null || view == null || info == null) {
            return false
        }
        return dispatchClickEvent(trackTag!!, view, info)
    }

    /**
     * Returns false without calling the handler or sending logs when no matching Data is found or
     * no eventHandler was given.
     */
    private fun dispatchClickEvent(
        trackTag : String,
        view: View,
        viewEventInfo: ViewEventInfo): Boolean {
        if (mDynamicAd == null) {
            throw NullPointerException()
        }
        // When the view sits inside a VanGogh section, the section content is parsed as JSON and
        // its ad_id selects the Data from dataMap, so one DynamicAd can serve several ads.
        val contextData = VanGoghViewUtils.getVanGoghSectionContextData(view)
        val adData: Data?
        //按section内容中的ad_id取对应数据
        adData = if (null != contextData) {
            // Any exception here, such as non-String content or malformed JSON, yields null and so
            // makes the method return false. optLong gives 0 when ad_id is missing, so the lookup
            // then uses key 0.
            try {
                val dataMap = mDynamicAd.data!!.dataMap
                dataMap?.get(JSONObject(contextData.sectionContent as String).optLong("ad_id"))
            } catch (e: Exception) {
                null
            }
        } else {
            // Without section context, the top-level data is the ad.
            mDynamicAd.data!!
        }
        if (adData == null) {
            return false
        }
        // The template JSON, or an empty object when absent, is passed as assets to every event
        // model.
        val assets = mDynamicAd.dataModel?.templateJson ?: JSONObject()
        var area: String? = null
        // optString returns "" for a missing key, so area is null only when otherParams itself is
        // null. This matters for the area switches in open_link, download_app and open_form.
        if (viewEventInfo.otherParams != null) {
            area = viewEventInfo.otherParams!!.optString("area")
        }
        // The track list is built from the top-level data rather than adData, so its value,
        // log_extra and track URLs come from the top-level ad even when a section picked another
        // one.
        val trackDataList: List<TrackData> = executeTrackData(trackTag, mDynamicAd.data!!, viewEventInfo.otherParams)
        // Each recognised branch sets eventHandled; sendEvent decides whether the track list is
        // logged below.
        var eventHandled = false
        var sendEvent = false
        if (eventHandler != null) {
            when (viewEventInfo.eventName) {
                "close" -> {
                    eventHandler.close(view, ExtraAdInfo(adData, trackTag, trackDataList, assets, area))
                    eventHandled = true
                    sendEvent = true
                }
                "open_detail" -> {
                    // The lbs fields from generateLbsInfo are written into the same TrackData
                    // objects after the handler call and before the logging step.
                    sendEvent = true
                    eventHandler.openDetail(view, ExtraAdInfo(adData, trackTag, trackDataList, assets, area))
                    generateLbsInfo(trackDataList, adData)
                    eventHandled = true
                    // This replaces the earlier true, so a detail click is logged only when adData
                    // has no downloadUrl.
                    sendEvent = TextUtils.isEmpty(adData.downloadUrl) // 有downloadUrl时不发送日志
                }
                "coupon" -> {
                    // Missing url gives "", and missing height or width gives 0.
                    val url = viewEventInfo.paramsObject.optString("url")
                    val height = viewEventInfo.paramsObject.optInt("height", 0)
                    val width = viewEventInfo.paramsObject.optInt("width", 0)
                    eventHandler.coupon(view, CouponEventModel(adData, trackTag, trackDataList, assets, area, url, height, width))
                    eventHandled = true
                    sendEvent = true
                }
                "open_discount" -> {
                    val url = viewEventInfo.paramsObject.optString("url")
                    eventHandler.discount(view, DiscountEventModel(adData, trackTag, trackDataList, assets, url))
                    eventHandled = true
                    sendEvent = true
                }
                "share" -> {
                    eventHandler.share(view, ExtraAdInfo(adData, trackTag, trackDataList, assets, area))
                    eventHandled = true
                    sendEvent = true
                }
                "dislike" -> {
                    // A "reconvert" dislike carries the dislike_id to reconvertDislike; any other
                    // type uses the plain dislike call.
                    if (TextUtils.equals(viewEventInfo.paramsObject.optString("type"), "reconvert")) {
                        eventHandler.reconvertDislike(view, ReconvertEventModel(adData, trackTag, trackDataList, assets, area, viewEventInfo.paramsObject.optString("dislike_id")))
                    } else {
                        eventHandler.dislike(view, ExtraAdInfo(adData, trackTag, trackDataList, assets, area))
                    }
                    eventHandled = true
                    sendEvent = true
                }
                "replay" -> {
                    eventHandler.replay(view, ExtraAdInfo(adData, trackTag, trackDataList, assets, area))
                    eventHandled = true
                    sendEvent = true
                }
                "open_link" -> {
                    // web_url falls back to the ad's webUrl; if both are absent the value becomes
                    // "".
                    val webUrl: String = viewEventInfo.paramsObject.optString("web_url", adData.webUrl) ?: ""
                    val openUrl = viewEventInfo.paramsObject.optString("open_url")
                    val webTitle = viewEventInfo.paramsObject.optString("web_title")
                    val microAppOpenUrl = viewEventInfo.paramsObject.optString("microapp_open_url")
                    var trackHandle = false
                    // Areas "location", "discount" and "counsel" go to dedicated handler calls.
                    // Any other area, or a null area, falls through to openLink.
                    if (area != null) {
                        when (area) {
                            "location" -> {
                                eventHandler.openLocation(view, OpenLinkEventModel(adData, trackTag, trackDataList, assets, area, webUrl, openUrl, webTitle, microAppOpenUrl))
                                trackHandle = true
                            }
                            "discount" -> {
                                eventHandler.discount(view, DiscountEventModel(adData, trackTag, trackDataList, assets, area, webUrl))
                                trackHandle = true
                            }
                            "counsel" -> {
                                eventHandler.openCounsel(view, OpenCounselEventModel(adData, trackTag, trackDataList, assets, area, webUrl))
                                trackHandle = true
                            }
                        }
                    }
                    if (!trackHandle) {
                        eventHandler.openLink(view, OpenLinkEventModel(adData, trackTag, trackDataList, assets, area, webUrl, openUrl, webTitle, microAppOpenUrl))
                    }
                    eventHandled = true
                    sendEvent = true
                }
                "download_app" -> {
                    // For example, area "app" gives scene "button"; any other area, including
                    // null, gives "item".
                    val scene = if (TextUtils.equals("app", area)) "button" else "item"
                    eventHandler.download(view, DownloadAppEventModel(adData, trackTag, trackDataList, assets, area, scene))
                    eventHandled = true
                    // Download events never send the click logs here.
                    sendEvent = false
                }
                "call_phone" -> {
                    val phoneNum = viewEventInfo.paramsObject?.optString("phone_number")
                    val instancePhoneId = viewEventInfo.paramsObject!!.optLong("instance_phone_id")
                    val phoneKey = viewEventInfo.paramsObject?.optString("phone_key")
                    eventHandler.callPhone(view, CallPhoneEventModel(adData, trackTag, trackDataList, assets, area, phoneNum, instancePhoneId, phoneKey))
                    eventHandled = true
                    sendEvent = true
                }
                "open_webview" -> {
                    // Each value falls back to the ad's own field when the param is absent,
                    // because optString with a null fallback returns null.
                    val webUrl = viewEventInfo.paramsObject?.optString("web_url", null) ?: adData.webUrl
                    val openUrl = viewEventInfo.paramsObject?.optString("open_url", null) ?: adData.openUrl
                    val openUrlListStr = viewEventInfo.paramsObject?.optString("open_url_list", null)
                    // open_url_list is a JSON array held as a string. Each element is cast to
                    // String, so the array must contain only strings. When the param is absent,
                    // the ad's own list is used.
                    val openUrlList: MutableList<String>? = if (openUrlListStr != null) {
                        val jsonArray = JSONArray(openUrlListStr)
                        val arrayList = arrayListOf<String>()
                        for (i in 0 until jsonArray.length()) {
                            arrayList.add(jsonArray.opt(i) as String)
                        }
                        arrayList
                    } else {
                        adData.openUrlList
                    }
                    val microAppOpenUrl = viewEventInfo.paramsObject?.optString("microapp_open_url", null) ?: adData.microAppOpenUrl
                    eventHandler.openWebView(view, OpenWebViewEventModel(adData, trackTag, trackDataList, assets, area).apply {
                        this.webUrl = webUrl
                        this.openUrl = openUrl
                        this.microAppOpenUrl = microAppOpenUrl
                        this.openUrlList = openUrlList
                    })
                    eventHandled = true
                    sendEvent = true
                }
                "lbs", "open_location" -> {
                    // The ad's location is converted to JSON for the lbs handler.
                    val data = EventModelUtil.convertLbsInfoToJson(adData.location)
                    eventHandler.openLbs(view, OpenLbsEventModel(adData, trackTag, trackDataList, assets, area, data))
                    eventHandled = true
                    sendEvent = true
                }
                "open_form" -> {
                    val url = viewEventInfo.paramsObject?.optString("url")
                    val height = viewEventInfo.paramsObject!!.optInt("height", 0)
                    val width = viewEventInfo.paramsObject!!.optInt("width", 0)
                    // use_size_validate defaults to true when absent.
                    val useSizeValidate = viewEventInfo.paramsObject?.optBoolean("use_size_validate", true)!!
                    // Area "coupon" opens a coupon form; every other area, including null, opens a
                    // normal form.
                    if (TextUtils.equals("coupon", area)) {
                        eventHandler.openCoupon(view, OpenCouponEventModel(adData, trackTag, trackDataList, assets, area, url, height, width, useSizeValidate))
                    } else {
                        eventHandler.openForm(view, OpenFormEventModel(adData, trackTag, trackDataList, assets, area, url, height, width, useSizeValidate))
                    }
                    eventHandled = true
                    sendEvent = true
                }
                "open_url" -> {
                    eventHandler.openUrl(view, OpenUrlEventModel(adData, trackTag, trackDataList, assets, area))
                    eventHandled = true
                    sendEvent = true
                }
                "open_counsel" -> {
                    val url = viewEventInfo.paramsObject?.optString("url")
                    eventHandler.openCounsel(view, OpenCounselEventModel(adData, trackTag, trackDataList, assets, area, url))
                    eventHandled = true
                    sendEvent = true
                }
                "track" -> {
                    // Besides the direct logging in trackData, sendEvent stays true, so the parsed
                    // track list is still sent below.
                    trackData(view, viewEventInfo, adData, trackTag)
                    eventHandled = true
                    sendEvent = true
                }
            }
            // An unrecognised event name goes to customEvent, whose result becomes the return
            // value. Its logs are sent whether or not customEvent handled it.
            if (!eventHandled) {
                sendEvent = true
                eventHandled = eventHandler.customEvent(view, viewEventInfo, ExtraAdInfo(adData, trackTag, trackDataList, assets, area))
                // Only open_immersive gets this diagnostic log line.
                if (viewEventInfo.eventName == "open_immersive") {
                    Log.i("DynamicAdEventExecutor", "eventHandled == $eventHandled")
                }
            }
            // Each TrackData is sent with the top-level ad's click track URLs, id and log extra.
            if (sendEvent && mNeedSendLog) {
                val executor = DynamicAdEventDispatcher()
                for (trackData in trackDataList) {
                    executor.sendClickEvent(trackData, view.context, mDynamicAd.data!!.clickTrackUrlList, mDynamicAd.data!!.id, mDynamicAd.data!!.logExtra)
                }
            }
            return eventHandled
        }
        // Without a handler nothing is dispatched or logged.
        return false
    }

    /**
     * 自定义track事件
     */
    private fun trackData(
        view: View,
        viewEventInfo: ViewEventInfo,
        adData: Data,
        trackTag: String
    ) {
        var eventObject: JSONObject
        // With no params there is nothing to log.
        if (viewEventInfo.params == null) {
            return
        }
        viewEventInfo.params?.let {
            val trackArray: JSONArray = viewEventInfo.params!!
            // Each element is re-parsed as a JSON object. A JSONException on one element is caught
            // below, so the remaining elements are still processed.
            for (i in 0 until trackArray.length()) {
                try {
                    val originParams = JSONObject(trackArray.get(i).toString())
                    // An empty or missing tag falls back to the card's trackTag.
                    var originTag = originParams.optString("tag")
                    if (TextUtils.isEmpty(originTag)) {
                        originTag = trackTag
                    }
                    // version is read and then removed so that it is not logged as an ordinary
                    // field.
                    val version = originParams.optString("version")
                    if (originParams.has("version")) {
                        originParams.remove("version")
                    }
                    // v3事件
                    if (!TextUtils.isEmpty(version) && "3" == version) {
                        // A version "3" entry is sent as event_v3, with the ad marker, tag, log
                        // extra, ad id as value and has_v3 added to its own fields.
                        originParams.putOpt("is_ad_event", "1")
                        originParams.putOpt("tag", originTag)
                        originParams.putOpt("log_extra", adData.logExtra)
                        originParams.putOpt("value", adData.id)
                        originParams.putOpt("has_v3", "1")
                        VanGoghDynamicAdManager.getEventLogger().onEventV3("event_v3", originParams)
                    } else {
                        // v2事件
                        eventObject = JSONObject()
                        // ad_extra_data为该事件的字段。client没这个字段则新建
                        val extJson: JSONObject
                        // ad_extra_data is moved out of the params into the event object. A
                        // non-object value is replaced by an empty object.
                        if (originParams.has("ad_extra_data")) {
                            extJson = originParams.optJSONObject("ad_extra_data") ?: JSONObject()
                            originParams.remove("ad_extra_data")
                        } else {
                            extJson = JSONObject()
                        }
                        // extJson is stored by reference, so the dynamic_style written into it
                        // afterwards still ends up in the event.
                        eventObject.putOpt("ad_extra_data", extJson)
                        eventObject.putOpt("is_ad_event", "1")
                        eventObject.putOpt("log_extra", adData.logExtra)
                        // 动态卡固定为1
                        extJson.putOpt("dynamic_style", "1")
                        // The label is read before removal because it and the tag are passed as
                        // separate logger arguments, not as fields. refer is moved to the top
                        // level of the event.
                        val originLabel = originParams.optString("label")
                        if (originParams.has("refer")) {
                            eventObject.putOpt("refer", originParams.optString("refer"))
                            originParams.remove("refer")
                        }
                        if (originParams.has("label")) {
                            originParams.remove("label")
                        }
                        if (originParams.has("tag")) {
                            originParams.remove("tag")
                        }

                        // The remaining params are copied after the fixed fields, so a param named
                        // log_extra or is_ad_event overwrites the value set above.
                        val keys: Iterator<*> = originParams.keys()
                        if (keys != null) {
                            while (keys.hasNext()) {
                                val key = keys.next() as String
                                eventObject.putOpt(key, originParams.get(key))
                            }
                        }
                        // 回调 hook track v2, 给外部分发
                        if (eventHandler != null && eventHandler!!.hookTrackBridge(
                                view,
                                "umeng",
                                originTag,
                                originLabel,
                                adData.id,
                                0,
                                eventObject)) {
                            // When hookTrackBridge returns true, the hook has taken this entry and
                            // the default logger is skipped for it.
                            continue
                        }
                        // Otherwise the entry is logged as a "umeng" event with the ad id as value
                        // and 0 as the extra value.
                        VanGoghDynamicAdManager.getEventLogger()?.onEvent("umeng", originTag, originLabel, adData.id, 0, eventObject)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds one TrackData per element of the "track" array in otherParams. The list is empty when
     * otherParams is null or has no such array.
     */
    private fun executeTrackData(tag : String, adData: Data, eventOtherParams: JSONObject?): List<TrackData> {
        val trackDataList = ArrayList<TrackData>()
        if (eventOtherParams == null) {
            return trackDataList
        }
        try {
            val trackJsonArray = eventOtherParams.optJSONArray("track")
            if (trackJsonArray != null) {
                for (i in 0 until trackJsonArray.length()) {
                    val trackData = TrackData()
                    // Every entry is a "umeng" event carrying the ad id as value and the ad's log
                    // extra in extJson.
                    trackData.category = "umeng"
                    trackData.value = adData.id
                    trackData.extJson.put("log_extra", adData.logExtra)
                    // optString with a null fallback returns null for a missing key, so tag, label
                    // and refer are null when absent.
                    var trackTag = trackJsonArray.optJSONObject(i).optString("tag", null)
                    var trackLabel: String? = trackJsonArray.optJSONObject(i).optString("label", null)
                    val trackRefer: String? = trackJsonArray.optJSONObject(i).optString("refer", null)
                    val eventAdExtraData = trackJsonArray.optJSONObject(i).optJSONObject("ad_extra_data")
                    if (eventAdExtraData != null) {
                        // The event's ad_extra_data is merged key by key into any ad_extra_data
                        // already in extJson, or into a new object.
                        var originExtraData = trackData.extJson.optJSONObject("ad_extra_data")
                        if (originExtraData == null) {
                            originExtraData = JSONObject()
                        }
                        val keys = eventAdExtraData.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            originExtraData.putOpt(key, eventAdExtraData.opt(key))
                        }
                        trackData.extJson.putOpt("ad_extra_data", originExtraData)
                    }
                    // For example, an entry without a tag gets the card tag passed in, and a
                    // missing label becomes "".
                    if (TextUtils.isEmpty(trackTag)) {
                        trackTag = tag
                    }
                    trackData.tag = trackTag
                    if (trackLabel == null) {
                        trackLabel = ""
                    }
                    trackData.label = trackLabel
                    // refer is added to extJson only when the entry provides it.
                    if (trackRefer != null) {
                        trackData.extJson.put("refer", trackRefer)
                    }
                    trackData.trackUrlList = adData.clickTrackUrlList
                    // A non-empty v3_event string is handed to convertV3TrackData; an absent one
                    // leaves the entry as a v2 event.
                    val skipAdEventV3Message = trackJsonArray.optJSONObject(i).optString("v3_event", "")
                    if (!TextUtils.isEmpty(skipAdEventV3Message)) {
                        trackData.convertV3TrackData(skipAdEventV3Message)
                    }
                    trackDataList.add(trackData)
                }
            }
        } catch (e: JSONException) {
            // A JSONException ends the loop, but the entries built before it are still returned.
            e.printStackTrace()
        }
        return trackDataList
    }

    /**
     * 将广告的lbs信息写入label为click的埋点的ad_extra_data中
     */
    private fun generateLbsInfo(trackDataList: List<TrackData>, adData: Data) {
        // Without a location there is nothing to add.
        if (adData.location == null) {
            return
        }
        for (trackData in trackDataList) {
            // Only entries labelled "click" are updated, and only when their extJson already holds
            // an ad_extra_data object.
            val trackDataLabel = if (TextUtils.equals("click", trackData.label)) trackData else null
                trackDataLabel?.let {
                    val extraData: JSONObject? = trackDataLabel.extJson
                    if (extraData?.has("ad_extra_data") == true) {
                        val eventAdExtraData = extraData.optJSONObject("ad_extra_data")
                        if (eventAdExtraData != null) {
                            // For example, distance 1.2, street "A" and district "B" give lbs_info
                            // "1.2 A B" and lbs_dis "1.2".
                            eventAdExtraData.putOpt("lbs_info", adData.location?.distance.toString() + " " + adData.location?.street + " "
                                    + adData.location?.district)
                            eventAdExtraData.putOpt("lbs_dis", adData.location?.distance.toString())
                        }
                    }
                }
        }

    }
}
