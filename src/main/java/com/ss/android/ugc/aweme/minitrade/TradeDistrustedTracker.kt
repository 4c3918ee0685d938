/*
 * Reports the show and click analytics events for the distrusted-trade pop-up of a mini app. Both
 * public methods build the same parameter object from three sources: the mini app's meta JSON, the
 * launch SchemaInfo and the host device id. The click report also adds the button value. Each
 * report is flushed as one BdpPlatformEvent under its own event name.
 */
package com.ss.android.ugc.aweme.minitrade

import android.text.TextUtils
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.schema.SchemaInfo
import com.bytedance.bdp.bdpplatform.event.BdpPlatformEvent
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpInfoService
import kotlin.text.m
import org.json.JSONObject

object TradeDistrustedTracker {
    /**
     * 上报点击相关埋点
     */
    fun reportPopClick(appId: String, metaData: JSONObject, schemaInfo: SchemaInfo, show: Int) {
        // JSONObject.put returns the same object, so btn_name is added to the freshly built
        // parameters and stored as an int.
        val json = buildEventParams(appId, metaData, schemaInfo).put("btn_name", show)
        BdpPlatformEvent.builder("mp_trade_distrusted_pop_click", schemaInfo).addKVJsonObject(json).flush()
    }

    /**
     * 上报展示相关埋点
     */
    fun reportPopShow(appId: String, metaData: JSONObject, schemaInfo: SchemaInfo) {
        val json = buildEventParams(appId, metaData, schemaInfo)
        BdpPlatformEvent.builder("mp_trade_distrusted_pop_show", schemaInfo).addKVJsonObject(json).flush()
    }

    /**
     * metaData must hold a numeric type. optString turns a missing name, version or ttid into an
     * empty string, but getInt throws JSONException, which nothing here catches, so it reaches the
     * report caller.
     */
    private fun buildEventParams(activityId: String, metaData: JSONObject, bdpBaseSchema: SchemaInfo): JSONObject {
        val mName = metaData.optString("name")
        val mVersion = metaData.optString("version")
        val mGId = metaData.optString("ttid")
        val techType = metaData.getInt("type")
        val bdpLog = bdpBaseSchema.bdpLog
        val emptyString = ""
        val deviceId = BdpManager.getInst().getService(BdpInfoService::class.java)
            .hostInfo.getDeviceId(emptyString)

        // Last two characters of the device id, "0" when unavailable
        val did = if (TextUtils.isEmpty(deviceId) || deviceId.length < 2) {
            "0"
        } else {
            // For a device id such as 1234567 this keeps "67"; ids shorter than two characters use
            // "0". The result is passed through m.d for did_suffix.
            deviceId.substring(deviceId.length - 2)
        }

        // The nested bdp_log is sent whole, and four of its fields are also lifted to top-level
        // keys. When bdpLog is null those opt calls yield null, and JSONObject.put with a null
        // value removes the key instead of storing it.
        val builder = JSONObject()
            .put("_param_for_special", "micro_app")
            .put("mp_id", activityId)
            .put("mp_version", mVersion)
            .put("mp_gid", mGId)
            .put("mp_name", mName)
            .put("tech_type", techType)
            .put("launch_from", bdpBaseSchema.launchFrom)
            .put("location", bdpBaseSchema.location)
            .put("scene", bdpBaseSchema.scene)
            .put("sub_scene", bdpBaseSchema.getCustomField("sub_scene") ?: emptyString)
            .put("biz_location", bdpBaseSchema.bizLocation)
            .put("start_page_url", bdpBaseSchema.startPage ?: emptyString)
            .put("start_page_path", bdpBaseSchema.startPagePath ?: emptyString)
            .put("did_suffix", m.d(did))
            .put("bdp_log", bdpLog)
            .put("entrance_form", bdpLog?.opt("entrance_form"))
            .put("enter_from_merge", bdpLog?.opt("enter_from_merge"))
            .put("enter_position", bdpLog?.opt("enter_position"))
            .put("group_id", bdpLog?.opt("group_id"))

        // These six fields are added only when non-empty, so a null bdpLog or a blank value leaves
        // the key out entirely instead of sending an empty string.
        val authorId = bdpLog?.optString("author_id")
        val imprId = bdpLog?.optString("impr_id")
        val roomId = bdpLog?.optString("room_id")
        val liveEnterMethod = bdpLog?.optString("live_enter_method")
        val liveActionType = bdpLog?.optString("live_action_type")
        val requestId = bdpLog?.optString("request_id")

        if (!TextUtils.isEmpty(liveEnterMethod)) {
            builder.put("live_enter_method", liveEnterMethod)
        }

        if (!TextUtils.isEmpty(liveActionType)) {
            builder.put("live_action_type", liveActionType)
        }

        if (!TextUtils.isEmpty(requestId)) {
            builder.put("request_id", requestId)
        }

        if (!TextUtils.isEmpty(roomId)) {
            builder.put("room_id", roomId)
        }

        if (!TextUtils.isEmpty(imprId)) {
            builder.put("impr_id", imprId)
        }

        if (!TextUtils.isEmpty(authorId)) {
            builder.put("author_id", authorId)
        }

        return builder
    }
}
