/*
 * Runs startup of the networking stack in three steps: TtNetInitializer.init, then initTTNet, then
 * the domain filter setup. initTTNet shares one CountDownLatch between LatchDataListener, which
 * counts it down when tracker data loads, and LatchCallback, whose waitForDeviceId blocks on it
 * for up to two seconds. The anonymous MonitorHook turns every request error or success into a
 * JSONObject through addCronetErrorCodes and packageRequestParams. It hands that JSON to
 * IMonitorService. Reporting failures are caught and logged, so they never reach the network
 * stack.
 */
package com.ss.android.init.tasks

import com.bytedance.ad.thirdpart.ttnet.TtNetInitializer
import com.bytedance.common.utility.CommonStringUtils
import com.bytedance.frameworks.baselib.network.connectionclass.BandwidthManager
import com.bytedance.frameworks.baselib.network.connectionclass.CdnBandwidthManager
import com.bytedance.frameworks.baselib.network.http.NetworkHooks
import com.bytedance.lego.init.model.BaseInitTask
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.DataListener
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.logging.LogFacade
import com.bytedance.mpaas.monitor.IMonitorService
import com.bytedance.mpaas.utils.AppUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ttnet.TTNetClientFactory
import com.bytedance.ttnet.TTNetInit
import com.bytedance.ttnet.config.NetworkConfig
import com.bytedance.ttnet.request.RequestContext
import com.bytedance.ttnet.request.RequestInfo
import com.bytedance.ttnet.utils.ExceptionUtils
import com.ss.android.common.http.HttpClient
import com.ss.android.common.http.NetworkErrorHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class TTNetInitTask : BaseInitTask() {
    override fun run() {
        // Runs before tryInitTTNet, and setupDomainFilter runs only after tryInitTTNet has
        // returned.
        TtNetInitializer.init()

        initTTNet()
        TtNetInitializer.setupDomainFilter()
    }

    private fun initTTNet() {
        val application = LaunchApplication.sApplication
        val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        // A count of one means the first onDataLoaded releases every waiter; later countDown calls
        // on a zero latch have no effect.
        val countDownLatch = CountDownLatch(1)
        // When the tracker service is absent no listener is registered, so nothing counts the
        // latch down and waitForDeviceId always runs into its two-second timeout.
        bdtrackerService?.registerDataListener(LatchDataListener(countDownLatch))
        TTNetInit.tryInitTTNet(application, application, LatchCallback(countDownLatch),
                object : NetworkHooks.MonitorHook<RequestInfo>() {
                    override fun monitorApiError(
                            startTime: Long,
                            response: Long,
                            url: String?,
                            ttNetMonitor: String?,
                            monitor: RequestInfo?,
                            ex: Throwable
                    ) {
                        // The service is looked up on every callback; without it the error is
                        // dropped silently.
                        val monitorService = ServiceManager.getService(IMonitorService::class.java)
                                ?: return
                        try {
                            // One-element array handed to getStatusCode as a slot it may fill with
                            // an address; if it stays empty, monitor.remoteIp is used below.
                            val service = arrayOfNulls<String>(1)
                            val status = NetworkErrorHelper.getStatusCode(ex, service)
                            val json = JSONObject()
                            if (!CommonStringUtils.isEmpty(ex.javaClass.name)) {
                                json.put("ex_name", ex.javaClass.name)
                                // As written, the stack trace and Cronet init message are added
                                // either when status is 1 and ex_message_open is on, or whenever
                                // debug_ex_message_open is on.
                                if (status == 1 && monitorService.getLogTypeSwitch("ex_message_open") || monitorService.getLogTypeSwitch(
                                                "debug_ex_message_open"
                                        )
                                ) {
                                    val exceptionText =
                                            ExceptionUtils.outputThrowableStackTrace(ex)
                                    if (!CommonStringUtils.isEmpty(exceptionText)) {
                                        json.put("ex_message", exceptionText)
                                    }

                                    val initEx =
                                            TTNetClientFactory.getCronetInitExceptionMessage()
                                    if (!CommonStringUtils.isEmpty(initEx)) {
                                        json.put("cronet_init_ex_message", initEx)
                                    }
                                }
                            }
                            // Adds cronet_error_code and cronet_internal_error_code when the
                            // exception message carries them.
                            addCronetErrorCodes(ex, json)
                            // index and httpIndex are only written when they are above zero, so a
                            // zero value leaves the key absent.
                            if (CommonStringUtils.isEmpty(service[0]) && monitor != null) {
                                service[0] = monitor.remoteIp
                                if (monitor.reqContext != null) {
                                    if ((monitor.reqContext as RequestContext).index > 0) {
                                        json.put(
                                                "index",
                                                (monitor.reqContext as RequestContext).index
                                        )
                                    }
                                    if ((monitor.reqContext as RequestContext).httpIndex > 0) {
                                        json.put(
                                                "httpIndex", (monitor.reqContext as RequestContext).httpIndex
                                        )
                                    }
                                }
                            }
                            // Adds nothing when monitor is null.
                            packageRequestParams(monitor, json)
                            val networkType = HttpClient.getInstance(LaunchApplication.sApplication).getNetworkType()
                            // Statuses outside 200..399 only produce a debug log in debug builds;
                            // they do not change what is reported.
                            if (status >= 400 || status < 200) {
                                if (AppUtils.isDebugMode(LaunchApplication.sApplication)) {
                                    LogFacade.logDebug("AppConfig", "status = $status tr = ${ex.message}")
                                }
                            }
                            // Download requests send each report only if its own log type switch
                            // is on. Other requests always send both the API error and the SLA
                            // record, with the same status and JSON.
                            if (monitor != null && monitor.downloadFile) {
                                if (monitorService.getLogTypeSwitch("downloadFileError"))
                                    monitorService.monitorApiError(
                                            startTime, response,
                                            url, service[0], ttNetMonitor,
                                            status,
                                            networkType, json
                                    )
                                if (monitorService.getLogTypeSwitch("downloadFileSuccess")) {
                                    monitorService.monitorSLA(
                                            startTime, response,
                                            url, service[0], ttNetMonitor,
                                            status,
                                            networkType, json
                                    )
                                }
                            } else {
                                monitorService.monitorApiError(
                                        startTime, response,
                                        url, service[0], ttNetMonitor, status,
                                        networkType, json
                                )
                                monitorService.monitorSLA(
                                        startTime, response,
                                        url, service[0], ttNetMonitor, status,
                                        networkType, json
                                )
                            }

                        } catch (throwable: Throwable) {
                            // Any failure while building or sending the report is logged and
                            // swallowed, so the request callback itself never throws.
                            LogFacade.logError("ttnet", throwable)
                        }
                    }

                    override fun monitorApiSuccess(
                            requestStart: Long,
                            requestEnd: Long,
                            requestUrl: String?,
                            ttNetMonitor: String?,
                            monitor: RequestInfo?
                    ) {
                        val monitorService = ServiceManager.getService(IMonitorService::class.java)
                                ?: return
                        try {
                            val service = arrayOfNulls<String>(1)
                            val json = JSONObject()
                            // Only URLs containing the exact text "&config_retry=b" get
                            // log_config_retry set to 1.
                            if (requestUrl?.contains("&config_retry=b") == true) {
                                json.put("log_config_retry", 1)
                            }
                            if (CommonStringUtils.isEmpty(service[0]) && monitor != null) {
                                // The address comes from the request info, and index and httpIndex
                                // follow the same above-zero rule as in the error path.
                                service[0] = monitor.remoteIp
                                if (monitor.reqContext != null) {
                                    if ((monitor.reqContext as RequestContext).index > 0) {
                                        json.put(
                                                "index",
                                                (monitor.reqContext as RequestContext).index
                                        )
                                    }
                                    if ((monitor.reqContext as RequestContext).httpIndex > 0) {
                                        json.put(
                                                "httpIndex", (monitor.reqContext as RequestContext).httpIndex
                                        )
                                    }
                                }
                            }
                            packageRequestParams(monitor, json)
                            val networkType = HttpClient.getInstance(LaunchApplication.sApplication).getNetworkType()
                            // Successes are always reported with status 200; download requests
                            // report only when downloadFileSuccess is switched on.
                            if (monitor != null && monitor.downloadFile) {
                                if (monitorService.getLogTypeSwitch("downloadFileSuccess")) {
                                    monitorService.monitorSLA(
                                            requestStart, requestEnd,
                                            requestUrl, service[0], ttNetMonitor,
                                            200,
                                            networkType, json
                                    )
                                }
                            } else {
                                monitorService.monitorSLA(
                                        requestStart, requestEnd,
                                        requestUrl, service[0], ttNetMonitor, 200,
                                        networkType, json
                                )
                            }


                        } catch (throwable: Throwable) {
                            LogFacade.logError("ttnet", throwable)
                        }

                    }
                }, null, true)
    }

    /**
     * Adds bandwidth and cronet state to the monitor params.
     */
    private fun appendNetworkStats(json: JSONObject?) {
        // A null JSON object leaves the call with no effect.
        if (json == null) {
            return
        }

        // Any Throwable, such as a failing getTTNetDepend, is printed and ignored, and keys put
        // before the failure stay in the JSON.
        try {
            json.put(
                    "nt_band_width",
                    BandwidthManager.getInstance().getBandwidth()
            )
            json.put(
                    "cdn_nt_band_width",
                    CdnBandwidthManager.getInstance().getBandwidth()
            )
            json.put("cronet_open", NetworkConfig.getInstance(LaunchApplication.sApplication).isCronetOpen())
            json.put("cronet_plugin_install", TTNetInit.getTTNetDepend().isCronetPluginInstalled())
            // Always written as false here.
            json.put("cronet_crash", false)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun packageRequestParams(request: RequestInfo?, json: JSONObject?) {
        // Both arguments must be non-null; otherwise the JSON is left unchanged and the network
        // stats are not added either.
        if (null != request && null != json) {
            appendNetworkStats(json)
            try {
                json.put("appLevelRequestStart", request.appLevelRequestStart)
                json.put("beforeAllInterceptors", request.beforeAllInterceptors)
                json.put("requestStart", request.requestStart)
                json.put("responseBack", request.responseBack)
                json.put("completeReadResponse", request.completeReadResponse)
                json.put("requestEnd", request.requestEnd)
                json.put("recycleCount", request.recycleCount)
                // The detailed timing, byte and request log fields are only copied when
                // httpClientType is 0.
                if (request.httpClientType == 0) {
                    json.put("timing_dns", request.timingDns)
                    json.put("timing_connect", request.timingConnect)
                    json.put("timing_ssl", request.timingSsl)
                    json.put("timing_send", request.timingSend)
                    json.put("timing_waiting", request.timingWaiting)
                    json.put("timing_receive", request.timingReceive)
                    json.put("timing_total", request.timingTotal)
                    json.put("timing_isSocketReused", request.isSocketReused)
                    json.put("timing_totalSendBytes", request.totalSendBytes)
                    json.put("timing_totalReceivedBytes", request.totalReceivedBytes)
                    json.put("timing_remoteIP", request.remoteIp)
                    json.put("request_log", request.requestLog)
                }
                if (request.reqInfo != null) {
                    json.put("req_info", request.reqInfo)
                }
                json.put("download", request.downloadFile)
            } catch (e: JSONException) {
                LogFacade.logWarn("ttnet", "[packageRequestParamters] json op error. ", e)
            }

        }
    }

    /**
     * ApiHook that looks IBdtrackerService up again on every call and does nothing when it is
     * missing. It holds the same latch that LatchDataListener counts down.
     */
    class LatchCallback(val latch: CountDownLatch) : NetworkHooks.ApiHook<RequestInfo> {
        override fun filterUrl(url: String, `object`: Boolean, vararg sendUrls: Any): String {
            // Returns the URL unchanged, whatever the other arguments are.
            return url
        }

        override fun putCommonParams(cc: Map<String, String>, isApi: Boolean) {
            val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
            bdtrackerService?.putCommonParams(cc, isApi)
        }

        override fun addCommonParams(url: String, eventType: Boolean): String {
            var url = url
            val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
            if (bdtrackerService != null) {
                // Without the service the URL comes back exactly as given.
                url = bdtrackerService.addCommonParams(url, eventType)
            }
            return url
        }

        override fun waitForDeviceId() {
            val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
            // Waits only while the device ID is null; an empty but non-null ID does not wait.
            // await returns early once the latch hits zero and returns quietly after two seconds,
            // so callers continue either way.
            if (bdtrackerService?.deviceId == null) {
                latch.await(2, TimeUnit.SECONDS)
            }
        }

        override fun getCommonParamsByLevel(level: Int): Map<String, String> {
            val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
            // Always returns a fresh map, which is empty when the service is missing; true is
            // always passed as the flag argument.
            val cc = HashMap<String, String>()
            bdtrackerService?.putCommonParamsWithLevel(cc, true, level)
            return cc
        }

        override fun onApiError(
                url: String,
                error: Throwable,
                startTime: Long,
                monitor: RequestInfo?
        ) {

        }

        override fun onApiSuccess(
                url: String,
                responseTime: Long,
                monitor: RequestInfo?
        ) {

        }
    }

    class LatchDataListener(val latch: CountDownLatch) : DataListener {
        /**
         * Both IDs are ignored; only the fact that data loaded matters, and it releases any thread
         * in waitForDeviceId.
         */
        override fun onDataLoaded(did: String?, iid: String?) {
            latch.countDown()
        }
    }

    /**
     * try to parse cronet error code from HTTP error message
     */
    fun addCronetErrorCodes(ex: Throwable?, json: JSONObject?) {
        // Null input leaves the JSON unchanged.
        if (ex == null || json == null)
            return
        try {
            val exMsg: String = ex.message ?: return
            if (CommonStringUtils.isEmpty(exMsg))
                return
            val exMsgLen = exMsg.length
            // Example: "failed ErrorCode= -105, InternalErrorCode=-2" gives "-105". The space is
            // skipped, '-', '1', '0', '5' are kept and ',' stops the scan. Because spaces are
            // skipped, "1 2" becomes "12".
            var index = exMsg.indexOf("ErrorCode=")
            if (index != -1) {//get cronet error code
                val sb = StringBuilder()
                var pos = index + "ErrorCode=".length
                // A marker at the very end of the message leaves the builder empty, so no key is
                // added.
                if (pos < exMsgLen) {
                    do {
                        val c = exMsg[pos]
                        if (Character.isSpaceChar(c)) {
                            pos++
                            continue
                        }
                        if (c == '-' || Character.isDigit(c)) {
                            sb.append(c)
                        } else {
                            break
                        }
                        pos++
                    } while (pos < exMsgLen)
                }
                // A marker followed directly by a non-digit, such as "ErrorCode=x", adds no key.
                if (sb.length > 0) {
                    json.put("cronet_error_code", sb.toString())
                }
            }
            // Same scan for the internal code; in the example above it reads "-2" and stops at the
            // end of the message.
            index = exMsg.indexOf("InternalErrorCode=")
            if (index != -1) { //get cronet internal error code
                val sb = StringBuilder()
                var pos = index + "InternalErrorCode=".length
                if (pos < exMsgLen) {
                    do {
                        val c = exMsg[pos]
                        if (Character.isSpaceChar(c)) {
                            pos++
                            continue
                        }
                        if (c == '-' || Character.isDigit(c)) {
                            sb.append(c)
                        } else {
                            break
                        }
                        pos++
                    } while (pos < exMsgLen)
                }
                if (sb.length > 0) {
                    json.put("cronet_internal_error_code", sb.toString())
                }
            }
        } catch (e: Throwable) {
            // Parsing problems never propagate; they are logged as a warning and the JSON keeps
            // whatever was already put.
            LogFacade.logWarn("ttnet", "[tryAddCronetErrCode] ignore Throwable. ", e)
        }

    }
}
