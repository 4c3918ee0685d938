/*
 * Sends ad tracking events through two channels: the in-app event pipeline (MobAdClickCombiner)
 * and third-party tracking URLs (AdDependManager.sendAdsStats), and it also parses track-URL lists
 * from server JSON. Show and click events go to both channels, while no-charge, dislike, embedded
 * and preload events go only to the in-app pipeline. Click events build a shared extra-info JSON
 * in getClickExtraInfo, which links events through AdEventCorrelator so that later events carry
 * the id of the show they belong to. When the model's v3 flag is set, a v3 "realtime_click" is
 * sent first, and the model is then reset to v1 before the v1 click goes out.
 */
package com.ss.android.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.article.common.model.ad.AdSendStatsData;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttstat.JsonUtils;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.helper.LbsAdHelper;
import com.ss.android.ad.model.event.AdEventV3Model;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.model.event.DetailAdExtModel;
import com.ss.android.ad.model.lbs.AdLbsInfo;
import com.ss.android.ad.preload.model.PreloadInfo;
import com.ss.android.common.ad.AdEventModel;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.vangogh.ttad.data.ExtraAdInfo;
import com.ss.android.vangogh.ttad.info.TrackData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件分发器
 */
public class AdEventDispatcher {

    /**
     * This key names the ad extra data in the outgoing ext JSON, and the same key is looked up in
     * the caller's extra-info map to merge its contents in.
     */
    private static final String AD_EXTRA_DATA_JSON_KEY = "ad_extra_data";

    /**
     * An empty string gives null, and an http URL gives a one-element list. Anything else is
     * parsed as a JSON array through parseTrackUrl, so "[\"a\",\"\"]" gives ["a"]. Malformed JSON
     * hits the catch and also gives null.
     */
    public static List<String> parseTrackUrlStr(String trackUrl) {
        if (StringUtils.isEmpty(trackUrl)) {
            return null;
        } else {
            try {
                List<String> list = new ArrayList<>();
                if (AdDependManager.inst().isHttpUrl(trackUrl)) {
                    list.add(trackUrl);
                    return list;
                }

                return parseTrackUrl(new JSONArray(trackUrl), null);

            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * result is an optional out-parameter whose slot 0 is cleared first. It then receives the raw
     * string, or the array's JSON text, only when a non-null list is returned. A value that is
     * neither a String nor a JSONArray gives null.
     */
    public static List<String> parseTrackUrl(Object value, String[] result) {
        if (result != null && result.length > 0) {
            result[0] = null;
        }
        if (value == null) {
            return null;
        }
        try {
            if (value instanceof String) {
                List<String> list = new ArrayList<>();
                String url = (String) value;
                list.add(url);
                //单个url认为是网址，不包裹中括号
                if (result != null && result.length > 0) {
                    result[0] = url;
                }
                return list;
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                int len = array.length();
                // An empty array, or one whose entries are all empty strings (checked below),
                // gives null rather than an empty list. In that case result[0] stays null.
                if (len == 0) {
                    return null;
                }

                List<String> list = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    // An exception on any element lands in the catch below and discards the
                    // entries collected so far, so the method returns null.
                    String url = array.getString(i);
                    if (!StringUtils.isEmpty(url)) {
                        list.add(url);
                    }
                }
                if (list.isEmpty()) {
                    return null;
                }
                if (result != null && result.length > 0) {
                    result[0] = array.toString();
                }
                return list;
            }
        } catch (Exception ignorable) {
        }
        return null;
    }

    public static void sendDynamicAdShowEvent(ExtraAdInfo extraAdInfo, String eventTag,
            JSONObject extJson) {
        // Nothing is sent unless the ad info carries a TrackData entry labelled "show". A
        // non-empty event tag on the ad info replaces the caller's tag.
        if (extraAdInfo == null || extraAdInfo.getTrackDataList() == null) {
            return;
        }
        if (!StringUtils.isEmpty(extraAdInfo.getEventTag())) {
            eventTag = extraAdInfo.getEventTag();
        }
        TrackData trackItem = null;
        for (TrackData item : extraAdInfo.getTrackDataList()) {
            if ("show".equals(item.getLabel())) {
                trackItem = item;
                break;
            }
        }
        if (trackItem == null) {
            return;
        }
        BaseAdEventModel model = new BaseAdEventModel(extraAdInfo.getId(), extraAdInfo.getLogExtra(),
                extraAdInfo.getTrackUrlList());
        if (trackItem.getExtJson().has("refer")) {
            model.setRefer(trackItem.getExtJson().optString("refer"));
        }
        // The caller's JSON object is changed in place: dynamic_style=1 is added to it, and the
        // same object becomes the model's ad extra data.
        if (extJson == null) {
            extJson = new JSONObject();
        }
        try {
            extJson.putOpt("dynamic_style", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.setAdExtraData(extJson);
        sendShowAdEvent(model, eventTag);
    }

    public static void sendShowAdEvent(BaseAdEventModel eventModel, String eventTag) {
        sendShowAdEvent(eventModel, eventTag, null);
    }

    public static void sendShowAdEvent(BaseAdEventModel eventModel, String eventTag,
            Map<String, Object> map) {
        // Invalid models are dropped silently. A valid one produces one pipeline event with label
        // "show" and one tracking-URL request with click=false.
        if (eventModel == null || !eventModel.isValid()) {
            return;
        }

        AdEventModel eventModel4Mng = new AdEventModel.Builder()
                .setTag(eventTag)
                .setLabel("show")
                .setAdId(eventModel.getAdId())
                .setLogExtra(eventModel.getLogExtra())
                .setRefer(eventModel.getRefer())
                .setAdExtraData(eventModel.getAdExtraData())
                .setEventMap(map)
                .build();
        MobAdClickCombiner.onAdEvent(eventModel4Mng);
        AdSendStatsData adStatsData = new AdSendStatsData.Builder()
                .setAdId(eventModel.getAdId())
                .setTrackLabel("show")
                .setLogExtra(eventModel.getLogExtra())
                .setUrlList(eventModel.getTrackUrl())
                .setContext(ServiceManager.getService(AppCommonContext.class).getContext())
                .setClick(false)
                .setType(0)
                .build();
        AdDependManager.inst().sendAdsStats(adStatsData);
    }

    public static void sendClickAdEvent(BaseAdEventModel eventModel, String eventTag,
            long cellId) {
        sendClickAdEvent(eventModel, eventTag, cellId, null);
    }

    public static void sendClickAdEvent(BaseAdEventModel eventModel, String eventTag,
            long cellId, AdClickPosition clickPosition) {
        sendClickAdEvent(eventModel, eventTag, cellId, clickPosition, null);
    }

    public static void sendClickAdEvent(BaseAdEventModel eventModel, String eventTag,
            long cellId, AdClickPosition clickPosition, AdLbsInfo adLbsInfo) {
        sendClickAdEvent(eventModel, eventTag, cellId, clickPosition, adLbsInfo, null);
    }

    public static void sendClickAdEvent(BaseAdEventModel eventModel, String eventTag,
            long cellId, AdClickPosition clickPosition, AdLbsInfo adLbsInfo,
            Map<String, Object> map) {
        // The flow is: merge the click-only extra data into the model, build the ext JSON,
        // optionally send v3, then send the v1 click event and the tracking-URL request with
        // click=true.
        if (eventModel == null || !eventModel.isValid()) {
            return;
        }
        // This replaces the model's ad extra data with the merged object, so the click data stays
        // on the model after the call.
        eventModel.setAdExtraData(
                DetailAdExtModel.appendToAdExtraData(eventModel.getAdExtraData4Click(),
                        eventModel.getAdExtraData()));
        JSONObject extJon = getClickExtraInfo(eventModel, clickPosition, adLbsInfo, eventTag,
                "click", map);

        //接入v3
        if (eventModel.isHasV3Event()) {
            //先发送v3event,再发送v1的
            try {
                AdEventV3Model v3Model = new AdEventV3Model.Builder()
                        .setEventName("realtime_click")
                        .setTag(eventModel.getV3EventTag())
                        .setAdId(eventModel.getAdId()).setExtraValue(cellId)
                        .setExtraInfo(extJon).build();
                v3Model.sendEventV3();
                // has_v3=1 is written into the same ext JSON that the v1 event below sends.
                // convertToV1EventModel then clears the model's v3 flag and tag, so a later click
                // on this model is not sent as v3 again.
                extJon.put("has_v3", "1");
                convertToV1EventModel(eventModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Log extra is not set on this builder. For clicks it travels inside the ext JSON's
        // log_extra field, written by getClickExtraInfo.
        AdEventModel eventModel4Mng = new AdEventModel.Builder()
                .setTag(eventTag)
                .setLabel("click")
                .setAdId(eventModel.getAdId())
                .setExtValue(cellId)
                .setEventMap(map)
                .setRefer(eventModel.getRefer())
                .setExtJson(extJon)
                .build();
        MobAdClickCombiner.onAdEvent(eventModel4Mng);

        AdSendStatsData adStatsData = new AdSendStatsData.Builder()
                .setAdId(eventModel.getAdId()).setTrackLabel("click")
                .setLogExtra(eventModel.getLogExtra())
                .setUrlList(eventModel.getTrackUrl())
                .setContext(ServiceManager.getService(AppCommonContext.class).getContext())
                .setClick(true).setType(0).build();
        AdDependManager.inst().sendAdsStats(adStatsData);
    }

    /**
     * 发送点击v3统计
     */
    public static void sendV3ClickAdEvent(BaseAdEventModel eventModel, String eventTag,
            long cellId) {
        sendV3ClickAdEvent(eventModel, eventTag, cellId, null, null);
    }

    /**
     * @param eventModel    统计数据
     * @param eventTag      事件标签
     * @param clickPosition 触发点击的点
     */
    public static void sendV3ClickAdEvent(BaseAdEventModel eventModel, String eventTag,
            long cellId, AdClickPosition clickPosition, Map<String, Object> extraInfo) {
        // The model's v3 flag and tag "realtime_ad" are set here. The click path then sends v3
        // first and, once that send returns without a JSONException, resets the flag.
        convertToV3EventModel(eventModel);
        sendClickAdEvent(eventModel, eventTag, cellId, clickPosition, null, extraInfo);
    }


    public static void convertToV3EventModel(BaseAdEventModel model) {
        // Invalid or null models are left untouched, so the v3 flag is not set and the click path
        // later drops them anyway.
        if (model == null || !model.isValid()) {
            return;
        }
        model.setHasV3Event(true);
        model.setV3EventTag("realtime_ad");
    }

    public static void convertToV1EventModel(BaseAdEventModel model) {
        if (model == null || !model.isValid()) {
            return;
        }
        model.setHasV3Event(false);
        model.setV3EventTag("");
    }

    public static void sendNoChargeClickEvent(BaseAdEventModel eventModel, String eventTag,
            String eventLabel, long cellId) {
        sendNoChargeClickEvent(eventModel, eventTag, eventLabel, cellId, null);
    }

    public static void sendNoChargeClickEvent(BaseAdEventModel eventModel, String eventTag,
            String eventLabel, long cellId, Map<String, Object> extraInfo) {
        // Unlike sendClickAdEvent, no tracking URLs are hit and no v3 event is sent; only the
        // pipeline event goes out, under the caller's label. The click correlation id is
        // registered only when that label is exactly "click".
        if (eventModel == null || !eventModel.isValid()) {
            return;
        }
        JSONObject extJon = getClickExtraInfo(eventModel, null, null, eventTag, eventLabel,
                extraInfo);
        AdEventModel eventModel4Mng = new AdEventModel.Builder()
                .setTag(eventTag)
                .setLabel(eventLabel)
                .setAdId(eventModel.getAdId())
                .setExtValue(cellId)
                .setExtJson(extJon)
                .setEventMap(extraInfo)
                .build();
        MobAdClickCombiner.onAdEvent(eventModel4Mng);
    }

    private static JSONObject getClickExtraInfo(BaseAdEventModel eventModel,
            AdClickPosition clickPosition, AdLbsInfo adLbsInfo,
            String eventTag, String eventLabel, Map<String, Object> map) {
        // Any exception while building makes this method return null, which leaves the event with
        // no ext JSON.
        JSONObject extJon = null;
        try {
            extJon = new JSONObject();
            extJon.put("is_ad_event", "1");
            if (!TextUtils.isEmpty(eventModel.getLogExtra())) {
                extJon.put("log_extra", eventModel.getLogExtra());
            }
            // This is the model's own JSON object when one exists, so the width, click position,
            // event_id and super_id written below also stay on the model.
            JSONObject eventData = eventModel.getAdExtraData();
            if (eventData == null) {
                eventData = new JSONObject();
            }

            // Add the ad display width and height.
            // Add the ad click position x and y.
            if (clickPosition != null) {
                eventData.put("width", clickPosition.getAdCellDisplayWidth());
                eventData.put("height", clickPosition.getAdCellDisplayHeight());
                eventData.put("click_x", clickPosition.getAdCellClickPositionX());
                eventData.put("click_y", clickPosition.getAdCellClickPositionY());
            }

            //事件关联: event_id / super_id
            String eventInfo = AdEventCorrelator
                    .generateEventInfo(eventModel.getAdId(), eventModel.getLogExtra(),
                            eventTag, eventLabel);
            // event_id is this event's correlation id, and super_id is the stored id of this ad's
            // show event, when one exists. A JSONException here only skips the correlation fields.
            if (!StringUtils.isEmpty(eventInfo)) {
                try {
                    eventData.putOpt("event_id", eventInfo);
                    String showEventInfo = AdEventCorrelator
                            .getShowEventInfo(eventModel.getAdId());
                    if (!StringUtils.isEmpty(showEventInfo)) {
                        eventData.putOpt("super_id", showEventInfo);
                    }
                    // Only real clicks are recorded as the ad's click event info; no-charge events
                    // with other labels are not.
                    if ("click".equals(eventLabel)) {
                        AdEventCorrelator.setClickEventInfo(eventModel.getAdId(), eventInfo);
                    }

                } catch (JSONException e) {

                }
            }

            //LBS相关广告,附加LBS数据
            LbsAdHelper.INSTANCE.tryAppendLbsInfo(eventData, adLbsInfo);

            //如果extraInfo中有数据,放入ad_extra_data中
            appendMapExtraDataToJSONObject(map, eventData);

            // The ad_extra_data put below comes after this call, so the merged string is what ends
            // up under that key. When the merged data is empty, the key is left out.
            JsonUtils.addMapToJSONObject(extJon, map);

            if (eventData.length() > 0) {
                extJon.put(AD_EXTRA_DATA_JSON_KEY, eventData.toString());
            }

        } catch (Exception ignorable) {
            extJon = null;
        }
        return extJon;
    }

    private static void appendMapExtraDataToJSONObject(Map<String, Object> extraInfo,
            JSONObject jsonObject) {
        // The map's ad_extra_data value is converted with toString, parsed as a JSON object, and
        // each of its keys is copied over same-named keys in jsonObject. Null, empty or unparsable
        // values change nothing.
        try {
            if (extraInfo == null || extraInfo.get(AD_EXTRA_DATA_JSON_KEY) == null) {
                return;
            }
            String originExtraData = extraInfo.get(AD_EXTRA_DATA_JSON_KEY)
                    .toString();
            if (!TextUtils.isEmpty(originExtraData)) {
                JSONObject dataJson = new JSONObject(originExtraData);
                Iterator it = dataJson.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    jsonObject.put(key, dataJson.opt(key));
                }
            }
        } catch (Exception ignorable) {
        }
    }


    public static void sendEmbededAdEvent(Context context, BaseAdEventModel eventModel,
            String eventTag) {
        if (eventModel == null || !eventModel.isValid()) {
            return;
        }
        // The tag is fixed to "embeded_ad", the caller's tag becomes the label, and the ext value
        // is always 0.
        MobAdClickCombiner.onAdEvent(context, "embeded_ad", eventTag,
                eventModel.getAdId(), eventModel.getLogExtra(), 0);
    }

    public static void sendDislikeAdEvent(BaseAdEventModel eventModel,
            String eventTag, long cellId, List<String> filterWords) {
        sendDislikeAdEvent(eventModel, "embeded_ad", eventTag, cellId, filterWords);
    }

    /**
     * Here adChannel is used as the event tag and eventTag as the label. When filterWords is
     * non-null it is sent as the ad extra data {"filter_words":[...]}; a null list sends no extra
     * data.
     */
    public static void sendDislikeAdEvent(BaseAdEventModel eventModel, String adChannel,
            String eventTag, long cellId, List<String> filterWords) {
        if (eventModel == null || !eventModel.isValid()) {
            return;
        }
        JSONObject extJson = null;
        if (filterWords != null) {
            try {
                JSONObject filterJson = new JSONObject();
                filterJson.putOpt("filter_words", new JSONArray(filterWords));
                extJson = filterJson;
            } catch (JSONException ignorable) {
            }
        }
        AdEventModel eventModel4Mng = new AdEventModel.Builder()
                .setTag(adChannel)
                .setLabel(eventTag)
                .setAdId(eventModel.getAdId())
                .setLogExtra(eventModel.getLogExtra())
                .setExtValue(cellId)
                .setAdExtraData(extJson)
                .build();
        MobAdClickCombiner.onAdEvent(eventModel4Mng);
    }

    public static void sendPreloadAdEvent(String tag, long domCompleteTime, PreloadInfo preloadInfo,
                                          long logID) {
        // The caller's tag is placed in the event's log-extra slot and logID in its ext value. The
        // load metrics become ad extra data under tag "ad_wap_stat" and label "landing_page".
        if (preloadInfo == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null values. A JSONException stops the chain, so any fields not yet
            // added are missing, but the event is still sent.
            jsonObject.putOpt("load_status", preloadInfo.getLoadStatus())
                    .putOpt("preload", preloadInfo.getPreload())
                    .putOpt("match_percent", preloadInfo.getMatchPercent())
                    .putOpt("load_count", preloadInfo.getLoadCount())
                    .putOpt("load_size", preloadInfo.getLoadSize())
                    .putOpt("total_count", preloadInfo.getTotalCount())
                    .putOpt("total_size", preloadInfo.getTotalSize())
                    .putOpt("dom_complete_time", domCompleteTime)
                    .putOpt("load_time", preloadInfo.getLoadTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdEventModel adEventModel = new AdEventModel.Builder()
                .setTag("ad_wap_stat")
                .setLabel("landing_page")
                .setAdId(preloadInfo.getAdId())
                .setLogExtra(tag)
                .setExtValue(logID)
                .setAdExtraData(jsonObject)
                .build();

        MobAdClickCombiner.onAdEvent(adEventModel);
    }
}
