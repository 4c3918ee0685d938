/*
 * Sends one event to up to three reporting channels, each gated by an overridable switch that
 * defaults to true. The first is a MonitorUtils event whose name joins the event name with its
 * types. The second is an AppLog event under the event's own name, and the third is an AppLog
 * event under the shared COMMON_EVENT_NAME. Bundle and JSONObject overloads run in parallel, and
 * the two-argument forms pass null types. Payloads are copied before type_i and event_name keys
 * are added, so the caller's Bundle or JSONObject gets no new keys. onLog sends a tagged bundle
 * under COMMON_EVENT_NAME when logEnable holds.
 */
package com.bytedance.ugc.ugcapi.monitor

import android.os.Bundle

import com.bytedance.framwork.core.monitor.MonitorUtils
import com.ss.android.common.lib.AppLogNewUtils

import org.json.JSONException
import org.json.JSONObject

abstract class BaseEventMonitor {

    /**
     * common event name
     */
    var COMMON_EVENT_NAME: String = "ugc_common_event"

    /**
     * 打点上报
     */
    @Throws(JSONException::class)
    fun onEvent(eventName: String, bundle: Bundle?) {
        onEvent(eventName, null, bundle)
    }

    /**
     * 打点上报
     */
    @Throws(JSONException::class)
    fun onEvent(eventName: String, jsonObject: JSONObject?) {
        onEvent(eventName, null, jsonObject)
    }

    /**
     * 按开关分别上报
     */
    @Throws(JSONException::class)
    fun onEvent(eventName: String, eventTypes: Array<String>?, bundle: Bundle?) {
        // Each switch is checked on its own in this order, so one, two or all three channels may
        // fire for a call. An exception from an earlier channel skips the later ones.
        if (slardarReportEnable()) {
            reportSlardarEvent(eventName, eventTypes, bundle)
        }
        if (teaReportEnable()) {
            reportTeaEvent(eventName, eventTypes, bundle)
        }
        if (commonTeaReportEnable()) {
            reportCommonTeaEvent(eventName, eventTypes, bundle)
        }
    }

    /**
     * 按开关分别上报
     */
    @Throws(JSONException::class)
    fun onEvent(eventName: String, eventTypes: Array<String>?, jsonObject: JSONObject?) {
        // Same order as the Bundle overload. Here the monitor channel receives the caller's
        // JSONObject as is, without type or event_name keys.
        if (slardarReportEnable()) {
            reportSlardarEvent(eventName, eventTypes, jsonObject)
        }
        if (teaReportEnable()) {
            reportTeaEvent(eventName, eventTypes, jsonObject)
        }
        if (commonTeaReportEnable()) {
            reportCommonTeaEvent(eventName, eventTypes, jsonObject)
        }
    }

    /**
     * log上报
     */
    fun onLog(logTag: String, bundle: Bundle?) {
        // Only the log switch is checked, so the three event switches never affect logging.
        if (logEnable()) {
            reportCommonTeaLog(logTag, bundle)
        }
    }

    /**
     * log上报
     */
    protected fun reportCommonTeaLog(logTag: String, bundle: Bundle?) {
        // Copying keeps tag_name out of the caller's Bundle. A null bundle yields a payload
        // holding only tag_name, and a caller entry named tag_name is overwritten.
        val args = if (bundle != null) Bundle(bundle) else Bundle()
        args.putString("tag_name", logTag)
        AppLogNewUtils.onEventV3Bundle(COMMON_EVENT_NAME, args)
    }

    /**
     * common event上报
     */
    protected fun reportCommonTeaEvent(eventName: String, eventTypes: Array<String>?, bundle: Bundle?) {
        // The AppLog event is always named COMMON_EVENT_NAME, so the real event name travels
        // inside the payload as event_name.
        AppLogNewUtils.onEventV3Bundle(COMMON_EVENT_NAME, getSpliceParams(eventName, eventTypes, bundle))
    }

    /**
     * common event上报
     */
    @Throws(JSONException::class)
    protected fun reportCommonTeaEvent(eventName: String, eventTypes: Array<String>?, jsonObject: JSONObject?) {
        AppLogNewUtils.onEventV3(COMMON_EVENT_NAME, getSpliceParams(eventName, eventTypes, jsonObject))
    }

    /**
     * tea event上报
     */
    protected fun reportTeaEvent(eventName: String, eventTypes: Array<String>?, bundle: Bundle?) {
        // Unlike the common channel, the AppLog event is named after eventName, and the payload
        // still repeats it as event_name.
        AppLogNewUtils.onEventV3Bundle(eventName, getSpliceParams(eventName, eventTypes, bundle))
    }

    /**
     * tea event上报
     */
    @Throws(JSONException::class)
    protected fun reportTeaEvent(eventName: String, eventTypes: Array<String>?, jsonObject: JSONObject?) {
        AppLogNewUtils.onEventV3(eventName, getSpliceParams(eventName, eventTypes, jsonObject))
    }

    /**
     * slardar event上报
     */
    @Throws(JSONException::class)
    protected fun reportSlardarEvent(eventName: String, eventTypes: Array<String>?, bundle: Bundle?) {
        // A null bundle becomes a null JSON payload. If JSONObject rejects a value,
        // bundleToJSONObject throws and nothing is reported on this channel.
        reportSlardarEvent(eventName, eventTypes, bundleToJSONObject(bundle))
    }

    /**
     * slardar event上报
     */
    protected fun reportSlardarEvent(eventName: String, eventTypes: Array<String>?, jsonObject: JSONObject?) {
        // Only the name carries the types here. For example, "post" with types ["a","b"] becomes
        // "post_a", then "post_a_b".
        MonitorUtils.monitorEvent(getSpliceEventName(eventName, eventTypes), jsonObject, null, null)
    }

    /**
     * 获取拼接后的参数
     */
    protected fun getSpliceParams(eventName: String, eventTypes: Array<String>?, bundle: Bundle?): Bundle? {
        // Type and event_name keys are written after the copy, so caller entries named type_0,
        // type_1 or event_name are overwritten. For example, types ["x","y"] add type_0=x and
        // type_1=y. The result is never null despite the nullable return type.
        val result = if (bundle != null) Bundle(bundle) else Bundle()
        if (eventTypes != null) {
            for (i in eventTypes.indices) {
                result.putString("type_$i", eventTypes[i])
            }
        }
        result.putString("event_name", eventName)
        return result
    }

    /**
     * 获取拼接后的参数
     */
    @Throws(JSONException::class)
    protected fun getSpliceParams(eventName: String, eventTypes: Array<String>?, jsonObject: JSONObject?): JSONObject? {
        // Copies the top-level keys into a fresh object, so the caller's object is not modified.
        // Nested objects and arrays are shared, not cloned.
        val result = JSONObject()
        if (jsonObject != null) {
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                result.put(key, jsonObject.get(key))
            }
        }
        if (eventTypes != null) {
            for (i in eventTypes.indices) {
                result.put("type_$i", eventTypes[i])
            }
        }
        result.put("event_name", eventName)
        return result
    }

    /**
     * 获取拼接后的事件名
     */
    protected fun getSpliceEventName(eventName: String, eventTypes: Array<String>?): String {
        var result = eventName
        // A null or empty array returns eventName unchanged.
        if (eventTypes != null && eventTypes.isNotEmpty()) {
            for (eventType in eventTypes) {
                result += "_$eventType"
            }
        }
        return result
    }


    /**
     * 格式转换
     */
    @Throws(JSONException::class)
    protected fun bundleToJSONObject(bundle: Bundle?): JSONObject? {
        if (bundle != null) {
            val jsonObject = JSONObject()
            // JSONObject.put removes the key when given null, so null bundle values are left out.
            // It throws JSONException on values it rejects, such as a non-finite Double.
            for (key in bundle.keySet()) {
                jsonObject.put(key, bundle.get(key))
            }
            return jsonObject
        }
        return null
    }

    /**
     * slardar event 上报开关
     */
    protected open fun slardarReportEnable():Boolean{
        // Every switch returns true unless overridden, so a subclass that overrides none reports
        // to all channels and logs.
        return true
    }

    /**
     * tea event 上报开关
     */
    protected open fun teaReportEnable():Boolean{
        return true
    }

    /**
     * common event 上报开关
     */
    protected open fun commonTeaReportEnable():Boolean{
        return true
    }

    /**
     * log上报开关
     */
    protected open fun logEnable():Boolean{
        return true
    }
}
