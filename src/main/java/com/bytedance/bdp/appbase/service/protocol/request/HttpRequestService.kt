/*
 * Base for HTTP request services in a sandbox app context. Subclasses perform the sync, async and
 * operation calls, and this class supplies shared helpers for building headers and reporting
 * outcomes. setupHeaders copies the task's headers, lets the subclass adjust them through
 * convertHeader, then adds cloud and common device and user headers on top, so later sources
 * overwrite earlier keys. commonParams reads device and host-user info from other context services
 * each time it is read. reportTTRequestResult samples calls and sends one monitor event and one
 * log line for each call it keeps.
 */
package com.bytedance.bdp.appbase.service.protocol.request

import android.util.Log
import com.bytedance.bdp.appbase.BaseAppContext
import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.base.SandboxAppContext
import com.bytedance.bdp.appbase.base.monitor.BdpAppMonitor
import com.bytedance.bdp.appbase.core.AppInfo
import com.bytedance.bdp.appbase.service.protocol.cloud.LiteCloudService
import com.bytedance.bdp.appbase.service.protocol.device.DeviceInfoService
import com.bytedance.bdp.appbase.service.protocol.host.HostInfoService
import com.bytedance.bdp.appbase.service.protocol.request.entity.http.HttpRequestCallback
import com.bytedance.bdp.appbase.service.protocol.request.entity.http.HttpRequestResult
import com.bytedance.bdp.appbase.service.protocol.request.entity.http.HttpRequestTask
import com.bytedance.bdp.bdpbase.util.NetUtil
import com.tt.miniapphost.AppBrandLogger
import org.json.JSONObject

/**
 * This is an abstraction of HttpRequest service: it builds the headers of requests
 * and makes requests with tasks.
 */
abstract class HttpRequestService(context: SandboxAppContext) : ContextService<SandboxAppContext>(context) {
    private val TAG = "HttpRequestService"
    /**
     * This method will make a request, returning the result of this request.
     */
    abstract fun syncRequest(httpRequestTask: HttpRequestTask): HttpRequestResult

    /**
     * This method will make a request, delivering the result of this request to the callback.
     */
    abstract fun asyncRequest(httpRequestTask: HttpRequestTask, callback: HttpRequestCallback)

    /**
     * This method will apply an operation to a request.
     */
    abstract fun operateRequest(operationType: Int, requestId: String)


    /**
     * Do additional work on the headers in [setupHeaders].
     */
    protected abstract fun convertHeader(httpRequestTask: HttpRequestTask, headerMap: MutableMap<String, String>)


    /**
     * @return useful headers of the request, you can do other operations before request.
     */
    protected open fun setupHeaders(httpRequestTask: HttpRequestTask): Map<String, String> {
        val headers = HashMap<String, String>()
        val jsonHeader = httpRequestTask.header
        val headerList = jsonHeader.headerList
        // The map is keyed by the exact name, so a later header with the same name replaces an
        // earlier one, while names differing only in case stay as separate keys.
        for (header in headerList) {
            val headerName = header.name
            // 开发者请求不直接使用传入的 User-Agent 和 Referer
            if (httpRequestTask.extraParam.isDeveloperRequest &&
                (headerName.equals("User-Agent", ignoreCase = true) || headerName.equals("Referer", ignoreCase = true))
            ) {
                continue
            }
            headers[headerName] = header.value
        }
        // convertHeader runs before the cloud and common headers are added, so any key it sets
        // that those sources also set is overwritten.
        convertHeader(httpRequestTask, headers)
        if (httpRequestTask.extraParam.useCloud) {
            headers.putAll(context.getService(LiteCloudService::class.java).requestHeader)
        }
        if (httpRequestTask.extraParam.withCommonParams) {
            // commonParams is rebuilt on every read, so each request gets current device and user
            // values.
            headers.putAll(commonParams)
        }

        // 清除掉null值
        val keys = ArrayList(headers.keys)
        for (key in keys) {
            if (headers[key] == null) {
                headers.remove(key)
            }
        }
        return headers
    }

    /**
     * Maps eight fields from DeviceInfoService and HostInfoService to bdp-prefixed header names,
     * looking both services up from the context on every access.
     */
    private val commonParams: Map<String, String>
        get() {
            val headers: MutableMap<String, String> = HashMap()
            val deviceInfoService = context.getService(DeviceInfoService::class.java)
            val regularDeviceInfo = deviceInfoService.regularDeviceInfo
            val realtimeDeviceInfo = deviceInfoService.realtimeDeviceInfo
            val userInfo = context.getService(HostInfoService::class.java).hostAppUserInfo
            headers["bdp-uid"] = userInfo.userId
            headers["bdp-sec-uid"] = userInfo.secUserId
            headers["bdp-did"] = realtimeDeviceInfo.deviceId
            headers["bdp-os-name"] = regularDeviceInfo.osName
            headers["bdp-os-version"] = regularDeviceInfo.osVersion
            headers["bdp-device-manufacturer"] = regularDeviceInfo.manufacturer
            headers["bdp-device-model"] = regularDeviceInfo.model
            headers["bdp-device-timezone-offset"] = regularDeviceInfo.timezoneOffset
            return headers
        }

    /**
     * 此函数用于上报 TTRequest 发送请求结果
     */
    protected fun reportTTRequestResult(
        isSuccess: Boolean,
        isFirstDomain: Boolean,
        useTTRequestExtension: String?,
        duration: Long,
        url: String?,
        errorMessage: String?,
        throwable: Throwable?
    ) {
        // Sampling: first-domain requests are always reported, and others only when Math.random()
        // returns at most 0.05, roughly one call in twenty. For example, a random value of 0.3
        // with isFirstDomain false returns early.
        if (Math.random() > 0.05 && !isFirstDomain) {
            return
        }
        var urlStr = url
        var info: AppInfo? = null
        if (urlStr != null) {
            if (urlStr.contains("?")) {
                urlStr = urlStr.substring(0, urlStr.indexOf("?"))
            }
        } else {
            urlStr = ""
        }
        try {
            val result = JSONObject()
            result.put("error_msg", errorMessage)
            result.put("error_stack", if (throwable == null) "" else Log.getStackTraceString(throwable))
            result.put("url_path", urlStr)
            result.put("request_type", useTTRequestExtension)
            result.put("first_domain_req", isFirstDomain)
            // Only duration goes into extra; every other field goes into result.
            val extra = JSONObject()
            extra.put("duration", duration)
            // The status code is 0 on success and 9100 on any failure.
            val resCode = if (isSuccess) 0 else 9100
            result.put("net_type", NetUtil.getNetType(context.applicationContext))
            result.put("net_available", NetUtil.isNetworkAvailable(context.applicationContext))
            // app_id and app_version are added only for a BaseAppContext; otherwise info stays
            // null and is passed to the monitor as null.
            if (context is BaseAppContext) {
                val baseAppContext = context as BaseAppContext
                info = baseAppContext.appInfo
                result.put("app_id", info.appId)
                result.put("app_version", info.version)
            }
            BdpAppMonitor.statusAndDuration(info, "mp_ttrequest_result", resCode, extra, result)
            AppBrandLogger.i(TAG, "mp_ttrequest_result", resCode, extra, result)
        } catch (e: Throwable) {
            AppBrandLogger.e(TAG, e)
        }
    }
}
