/*
 * Boots the WebView SDK for the current process and wires its logs, events, crash data and metrics
 * into the app's logging and monitoring libraries. init first gives the SDK the process name and
 * ABI and installs the logger and event listener. It then starts the SDK and passes the startup
 * timing to a background executor. There, reportStartup registers crash attachments, sends the
 * startup event in the main process only, and installs the data-collection listener. SDK events
 * leave through sendAppLogEvent, sendFrameworkEvent or sendMergedEvent, which each catch their own
 * failures; the AppLog path flattens data and extra into one object with mergeJson.
 * ensureDataSuffix stands apart and is not called by init.
 */
package com.ss.android.init.tasks.ttwebview.webviewinit

import android.os.Build
import android.webkit.WebView
import com.bytedance.ad.utils.SystemUtils
import com.bytedance.applog.AppLogger
import com.bytedance.applog.util.LoggerUtils
import com.bytedance.lynx.webview.TTWebSdk
import com.bytedance.lynx.webview.WebViewSdkHelper
import com.bytedance.mpaas.app.LaunchApplication
import com.ss.android.agilelogger.ALog
import com.ss.android.common.util.AppUtils
import com.tt.miniapp.util.MiniAppProcessUtils

/**
 * TTWebView SDK initialization helper.
 */
object TtWebViewInitializer {

    /** Initialize TTWebView SDK with AppLog / framework / npth callbacks. */
    @JvmStatic
    fun init(app: android.app.Application) {
        // Taken before any SDK setup, so the reported cost covers SDK configuration and
        // initTTWebView plus however long the task waits in the executor queue.
        val startUp = System.currentTimeMillis()
        val processName = AppUtils.getProcessName(app)

        // Process name, ABI, logger and event listener are all handed over before initTTWebView
        // runs; the ABI is passed as the string form of the system bitness.
        TTWebSdk.setRunningProcessName(processName)
        TTWebSdk.setHostAbi(SystemUtils.getSystemBitness().toString())
        registerLogger(app)
        registerEventListener(app, processName)
        TTWebSdk.initTTWebView(app)

        // Report startup metrics on a background thread
        com.bytedance.common.utility.concurrent.ExecutorProvider.getExecutor().execute {
            runDeferredStartup(app, startUp)
        }
    }

    private fun runDeferredStartup(app: android.app.Application, startUp: Long) {
        // Measured when the background task actually runs: a start at 1000 ms and a run at 1350 ms
        // reports 350.
        val costTime = System.currentTimeMillis() - startUp
        reportStartup(app, costTime)
    }

    /** Sets the WebView data directory suffix outside the main process. */
    @JvmStatic
    fun ensureDataSuffix() {
        // init does not call this, so a caller must invoke it separately, before any WebView is
        // used in the process, for the suffix to take effect.
        setDataDirectorySuffix()
    }

    /** Register internal event listeners for websdk monitoring. */
    private fun registerEventListener(context: android.content.Context, processName: String?) {
        // A null process name leaves the SDK with no event listener, so its exception and
        // important events are not forwarded anywhere.
        if (processName == null) return
        WebViewSdkHelper.setEventListener(
            context,
            object : com.bytedance.lynx.webview.internal.WebSdkEventListener {
                // Each callback sends the same payload twice: to AppLog with the category as
                // status, then to the monitor under a callback-specific service. sendAppLogEvent
                // writes status and sdk_update_version_code into value itself, so a non-null value
                // reaches the monitor with those keys too.
                override fun onExceptionEvent(category: Int, value: org.json.JSONObject?, proxyWrapper: org.json.JSONObject?) {
                    sendAppLogEvent("ttwebveiw_sdk_detail", category, value, proxyWrapper)
                    sendFrameworkEvent("websdk_exception", category, value, proxyWrapper)
                }

                override fun onImportantEvent(category: Int, value: org.json.JSONObject?, proxyWrapper: org.json.JSONObject?) {
                    sendAppLogEvent("ttwebveiw_sdk_detail", category, value, proxyWrapper)
                    sendFrameworkEvent("websdk_important", category, value, proxyWrapper)
                }
            },
        )
    }

    /** Register logger for WebView SDK. */
    private fun registerLogger(app: android.app.Application) {
        // Routes the SDK's three log levels straight to ALog with tag and message unchanged.
        WebViewSdkHelper.setLogger(app, object : com.bytedance.lynx.webview.internal.WebSdkLogger {
            override fun info(tag: String?, msg: String?) {
                ALog.i(tag, msg)
            }

            override fun debug(tag: String?, msg: String?) {
                ALog.d(tag, msg)
            }

            override fun error(tag: String?, msg: String?) {
                ALog.e(tag, msg)
            }
        })
    }

    /** Set WebView data directory suffix in non-main processes. */
    private fun setDataDirectorySuffix() {
        // Only non-main processes get a suffix, giving each of them its own WebView data directory
        // instead of the main process's; the main process keeps the default.
        if (!AppUtils.isMainProcess(LaunchApplication.getContext())) {
            try {
                // WebView.setDataDirectorySuffix exists from API 28 and throws if a WebView was
                // already used in the process. Any failure is dropped, so startup continues
                // without a suffix.
                if (Build.VERSION.SDK_INT >= 28) {
                    WebView.setDataDirectorySuffix(MiniAppProcessUtils.getCurProcessName(LaunchApplication.getContext()))
                }
            } catch (th: Throwable) { }
        }
    }

    /** Register crash data, report startup cost and register the data collection callback. */
    private fun reportStartup(app: android.app.Application, costTime: Long) {
        // Crash registration and the data-collection listener apply in every process that reaches
        // this method, while the startup event and the app-info getter are main-process only.
        registerCrashHandler()

        if (AppUtils.isMainProcess(app)) {
            val extJson = org.json.JSONObject()
            // The same extJson feeds both reports: the AppLog event is merged from it before
            // startUp is added below, so only the monitor's extra carries startUp.
            extJson.put("UseStatus", WebViewSdkHelper.getUseStatus())

            val dataJson = org.json.JSONObject()
            dataJson.put("startUp", costTime)

            // Status 2 is the code this startup report uses on both channels. mergeJson folds
            // startUp, status and the update version code together with UseStatus into one flat
            // event.
            sendAppLogEvent(
                service = "ttwebveiw_sdk_detail",
                status = 2,
                data = dataJson,
                extra = extJson,
            )

            extJson.put("startUp", costTime)
            com.bytedance.framwork.core.monitor.MonitorUtils.monitorStatus("websdk_exception", 2, extJson, null)
            configureAppInfo(app)
        }
        // Each collected record arrives as two maps, which forwardCollectedData turns into JSON
        // objects for sendMergedEvent.
        WebViewSdkHelper.setDataCollectionListener(app) { dataCollectionType, status, proxyWrapper ->
            forwardCollectedData(dataCollectionType, statusCode = status, serviceObjects = proxyWrapper)
        }
    }

    private fun forwardCollectedData(
        dataCollectionType: String?,
        statusCode: Map<*, *>?,
        serviceObjects: Map<*, *>?,
    ) {
        // Any exception while copying the maps or sending is dropped, so a bad record is skipped
        // rather than propagating back into the SDK.
        try {
            val dataJob = org.json.JSONObject(statusCode)
            val extraJob = org.json.JSONObject(serviceObjects)
            sendMergedEvent(dataCollectionType, data = dataJob, extra = extraJob)
        } catch (e: Exception) { }
    }

    /** Register the WebView SDK with NPTH and attach its crash user data. */
    private fun registerCrashHandler() {
        // Registers the SDK with Npth under the fixed id 2444 and the adapter's version name, then
        // attaches buildCrashUserData to every crash type.
        com.bytedance.crash.Npth.registerSdk(2444, com.bytedance.lynx.webview.sdkadapt.Version.VERSION_NAME)
        com.bytedance.crash.Npth.addAttachUserData(
            { crashType -> buildCrashUserData(crashType) },
            com.bytedance.crash.CrashType.ALL,
        )
    }

    /** Build crash attachment data map. */
    private fun buildCrashUserData(crashType: com.bytedance.crash.CrashType): Map<String, String> {
        // Entries from getCrashInfo are copied first, so any UseStatus key among them is replaced
        // by the current use status. onCrashInfoAttached is called after each gathering.
        val userData = HashMap<String, String>()
        userData.putAll(WebViewSdkHelper.getCrashInfo())
        userData["UseStatus"] = "" + WebViewSdkHelper.getUseStatus()
        WebViewSdkHelper.onCrashInfoAttached()
        return userData
    }

    /** Configure TTWebView SDK app info getter. */
    private fun configureAppInfo(app: android.app.Application) {
        com.bytedance.lynx.webview.TTWebSdk.setAppInfoGetter(object : com.bytedance.lynx.webview.internal.AppInfoGetter {
            // Built fresh on each call, so the values reflect AppInfo and the tracker at request
            // time. The device id is null when no IBdtrackerService is registered.
            override fun getAppInfo(): com.bytedance.lynx.webview.internal.AppInfo {
                val info = com.bytedance.lynx.webview.internal.AppInfo()
                val instance = com.bytedance.mpaas.app.AppInfo.getInstatnce()
                val bdtracker = com.bytedance.news.common.service.manager.ServiceManager.getService(
                    com.bytedance.mpaas.applog.IBdtrackerService::class.java,
                )
                info.setAppId(instance.getAid())
                info.setAppName(instance.getAppName())
                info.setDeviceId(bdtracker?.getDeviceId())
                info.setUpdateVersionCode(instance.getUpdateVersionCode())
                info.setChannel(instance.getChannel())
                info.setDevicePlatform("android")
                // The main-process flag is only ever set to "1" here; otherwise it keeps whatever
                // AppInfo holds by default.
                if (AppUtils.isMainProcess(app)) {
                    info.setIsMainProcess("1")
                }
                info.setHostFirst("dm.first.example")
                info.setHostSecond("dm.second.example")
                info.setHostThird("dm.third.example")
                return info
            }

            // The simple variant carries only app id, channel, device id and update version code,
            // with no name, platform, process flag or hosts.
            override fun getSimpleAppInfo(): com.bytedance.lynx.webview.internal.AppInfo {
                val info = com.bytedance.lynx.webview.internal.AppInfo()
                val instance = com.bytedance.mpaas.app.AppInfo.getInstatnce()
                val bdtracker = com.bytedance.news.common.service.manager.ServiceManager.getService(
                    com.bytedance.mpaas.applog.IBdtrackerService::class.java,
                )
                info.setAppId(instance.getAid())
                info.setChannel(instance.getChannel())
                info.setDeviceId(bdtracker?.getDeviceId())
                info.setUpdateVersionCode(instance.getUpdateVersionCode())
                return info
            }
        })
    }

    private fun sendAppLogEvent(
        service: String?,
        status: Int,
        data: org.json.JSONObject?,
        extra: org.json.JSONObject?,
    ) {
        // Null inputs become empty objects, so the event is still sent. A non-null data object is
        // modified in place, which the caller can see. Because mergeJson keeps data's value on a
        // clash, this status wins over any status key in extra.
        val dataJson = data ?: org.json.JSONObject()
        val extJson = extra ?: org.json.JSONObject()
        try {
            dataJson.put("status", status)
            dataJson.put("sdk_update_version_code", com.bytedance.mpaas.app.AppInfo.getInstatnce().getUpdateVersionCode())
            AppLogger.onEvent(service, mergeJson(dataJson, extJson))
        } catch (e: Throwable) {
            LoggerUtils.logThrowable("TTWebViewInit", e)
        }
    }

    private fun sendFrameworkEvent(
        service: String?,
        serviceType: Int,
        data: org.json.JSONObject?,
        extra: org.json.JSONObject?,
    ) {
        try {
            // Unlike the AppLog path, data and extra stay separate for the monitor, and the
            // category goes through as the service status.
            val dataJson = data ?: org.json.JSONObject()
            val extJson = extra ?: org.json.JSONObject()
            com.bytedance.framwork.core.monitor.MonitorUtils.monitorStatus(service, serviceType, dataJson, extJson)
        } catch (th: Throwable) {
            com.bytedance.ad.utils.LogUtils.logException(th)
        }
    }

    private fun sendMergedEvent(
        service: String?,
        data: org.json.JSONObject?,
        extra: org.json.JSONObject?,
    ) {
        try {
            // The version code is added only when data is non-null. AppLog gets the merged copy,
            // while the monitor receives data and extra unmerged.
            data?.put("sdk_update_version_code", com.bytedance.mpaas.app.AppInfo.getInstatnce().getUpdateVersionCode())
            AppLogger.onEvent(service, mergeJson(data, extra))
            com.bytedance.framwork.core.monitor.MonitorUtils.monitorEvent(service, data, extra)
        } catch (th: Throwable) {
            com.bytedance.ad.utils.LogUtils.logException(th)
        }
    }

    /** Merge two JSONObjects, preferring data on key conflict. */
    @Suppress("ReturnCount")
    private fun mergeJson(data: org.json.JSONObject?, extra: org.json.JSONObject?): org.json.JSONObject? {
        // Returns null only when both inputs are null or copying throws; with one side null the
        // result is a copy of the other. Data keys go in first, so data {a:1} and extra {a:2, b:3}
        // give {a:1, b:3}.
        if (data == null && extra == null) return null
        val result = org.json.JSONObject()
        try {
            if (data != null) {
                val it = data.keys()
                while (it?.hasNext() == true) {
                    val key = it.next()
                    if (!result.has(key)) data.opt(key).let { value -> result.put(key, value) }
                }
            }
            if (extra != null) {
                val it = extra.keys()
                while (it?.hasNext() == true) {
                    val key = it.next()
                    if (!result.has(key)) extra.opt(key).let { value -> result.put(key, value) }
                }
            }
            return result
        } catch (th: Exception) { return null }
    }
}
