/*
 * Connects a deep-link SDK to the host app. init hands the SDK an ability object built from the
 * application instance, a thread-pool executor, a dependency adapter, a network adapter and an
 * app-link callback, then turns on monitoring and sets debug mode. Each of the three adapters is
 * created once, on first access, through a lazy delegate whose initializer is a small singleton
 * factory object. The dependency adapter supplies the app id, versions, device id and event
 * reporting from app-level services. The network adapter forwards GET and POST calls to the app's
 * HTTP clients and turns most failures into null.
 */
package com.bytedance.ad.thirdpart.zlink

import com.bytedance.ad.utils.AdLogger
import com.bytedance.ad.utils.LogUtils
import com.bytedance.bdinstall.service.ServiceLocator
import com.bytedance.common.utility.CommonHttpException
import com.bytedance.common.utility.NetworkClient
import com.bytedance.common.utility.thread.ThreadPlus
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.ug.sdk.deeplink.CallBackForAppLink
import com.bytedance.ug.sdk.deeplink.DeepLinkApi
import com.bytedance.ug.sdk.deeplink.DeepLinkDependAbility
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork
import com.ss.android.common.http.HttpClient
import com.ss.android.http.client.param.HttpParam
import org.json.JSONObject
import java.util.ArrayList
import java.util.UUID

internal object DeepLinkInitializer {

    /**
     * The factory object itself is the lazy initializer function, and default lazy mode is
     * synchronized, so one callback is built even if several threads touch it first.
     */
    private val appLinkCallbackProvider = lazy(AppLinkCallbackFactory)

    private val deepLinkDependProvider = lazy(DeepLinkDependFactory)

    private val deepLinkNetworkProvider = lazy(DeepLinkNetworkFactory)

    /**
     * The SDK receives its ability object before monitoring is started and the debug flag is set.
     */
    fun init() {
        DeepLinkApi.init(buildAbility())
        DeepLinkApi.initMonitor()
        // Debug mode follows the APK's debuggable flag, so a non-debuggable build runs with SDK
        // debug off.
        DeepLinkApi.setDebug(AppInfo.getInstatnce().isApkDebuggable())
    }

    private fun buildAbility(): DeepLinkDependAbility {
        return DeepLinkDependAbility.Builder()
            .withApplication(LaunchApplication.getInstance())
            .withAutoCheck(false)
            .withDeepLinkDepend(deepLinkDepend)
            .withService(IExecutor::class.java, IExecutor {
                submitRunnable(it)
            })
            .withService(INetwork::class.java, deepLinkNetwork)
            .withCallBackForAppLink(appLinkCallback)
            .build()
    }

    /**
     * 用于线程池中执行
     */
    private fun submitRunnable(runnable: Runnable) {
        ThreadPlus.submitRunnable(runnable)
    }

    /**
     * Each getter reads the lazy value, so the first read constructs the instance and later reads
     * return that same instance.
     */
    private val appLinkCallback: CallBackForAppLink
        get() = appLinkCallbackProvider.value

    private val deepLinkDepend: IDeepLinkDepend
        get() = deepLinkDependProvider.value

    private val deepLinkNetwork: INetwork
        get() = deepLinkNetworkProvider.value

    internal class AppLinkCallback : CallBackForAppLink {

        /**
         * A single host is configured, and a new list is built on every call.
         */
        override fun getHostList(): List<String> {
            // 配置主域名
            return listOf("z-feiyu.oceanengine.com")
        }

        override fun dealWithSchema(schema: String?): Boolean {
            // The Boolean from AppLinkHelper goes back to the SDK unchanged.
            return AppLinkHelper.handleLink(schema)
        }

    }

    private object AppLinkCallbackFactory : () -> AppLinkCallback {
        override fun invoke(): AppLinkCallback {
            return AppLinkCallback()
        }
    }

    internal class DeepLinkDepend : IDeepLinkDepend {

        override fun delayMillis(): Long {
            return 500
        }

        /**
         * Returns true for any input, including null, without reading the object.
         */
        override fun processCustomParameter(jsonObject: JSONObject?): Boolean {
            return true
        }

        /**
         * Returns a new, empty, mutable list on each call, so no custom schemes are supplied.
         */
        override fun getSchemeList(): MutableList<String> {
            return ArrayList()
        }

        override fun logD(tag: String?, msg: String?) {
            // A null message is logged as an empty string, and logI below discards info-level
            // messages.
            AdLogger.d(tag, msg ?: "")
        }

        override fun logI(tag: String?, msg: String?) {

        }

        override fun logE(tag: String?, msg: String?, throwable: Throwable?) {
            // Only the tag and message are logged, and the throwable is not passed on.
            AdLogger.e(tag, msg ?: "")
        }

        override fun getAppId(): String {
            return AppInfo.getInstatnce().aid
        }

        override fun getMonitorReportUrl(): List<String> {
            return listOf(
                    "https://mon.snssdk.com/monitor/collect/",
                    "https://mon.toutiao.com/monitor/collect/",
                    "https://mon.toutiaocloud.com/monitor/collect/",
                    "https://mon.toutiaocloud.net/monitor/collect/",
            )
        }

        override fun getMonitorConfigUrl(): List<String> {
            return listOf(
                "https://mon.snssdk.com/monitor/appmonitor/v2/settings",
                "https://monsetting.toutiao.com/monitor/appmonitor/v2/settings",
            )
        }

        override fun monitorEvent(eventName: String?, metric: JSONObject?, category: JSONObject?, extra: JSONObject?) {

        }

        override fun monitorStatusAndDuration(serviceName: String?, status: Int, duration: JSONObject?, extra: JSONObject?) {

        }

        /**
         * return deviceId
         */
        override fun getDeviceId(): String {
            // 取不到设备Id时用随机UUID代替
            val bdTrack = ServiceLocator.getService(IBdtrackerService::class.java, AppInfo.getInstatnce().aid)
            // The tracker service is looked up by app id and may be absent, in which case the safe
            // call yields null.
            val deviceId = bdTrack?.deviceId
            // A null or empty id yields a fresh random UUID each time, so two calls made without a
            // tracker id return different values.
            return if (deviceId == null || deviceId.isEmpty()) {
                UUID.randomUUID().toString()
            } else {
                deviceId
            }
        }

        override fun getAppVersion(): String {
            return AppInfo.getInstatnce().versionName
        }

        override fun getUpdateVersionCode(): String {
            return AppInfo.getInstatnce().updateVersionCode
        }

        override fun dealWithClipboard(isDebug: Boolean, token: String?): Boolean {
            // Returns false for every token, including null, so clipboard tokens are never handled
            // here.
            return false
        }

        override fun onEvent(eventName: String, jsonObject: JSONObject) {
            // 设置上报数据
            ServiceLocator.getService(IBdtrackerService::class.java, AppInfo.getInstatnce().aid)?.onEventV3(eventName, jsonObject)
        }

    }

    object DeepLinkDependFactory : () -> DeepLinkDepend {
        override fun invoke(): DeepLinkDepend {
            return DeepLinkDepend()
        }

    }

    internal class DeepLinkNetwork : INetwork {

        override fun get(urlStr: String?, headerMap: MutableMap<String, String>?, maxAgeSecond: Boolean, maxStaleSec: Long): String {
            val config = NetworkClient.RequestContext()
            // The maxAgeSecond Boolean is what switches common parameters on or off for the
            // request.
            config.addCommonParams = maxAgeSecond
            return NetworkClient.getDefault().get(urlStr, headerMap, config)
        }

        @Throws(HttpResponseException::class)
        override fun post(urlStr: String?, headerMap: MutableMap<String, String>?, appendHost: Boolean): String? {
            // The header map is copied into HttpParam pairs, and a null map produces an empty
            // header list.
            val tempHeader = ArrayList<HttpParam>()
            headerMap?.let {
                for (mutableEntry in headerMap.entries) {
                    tempHeader.add(HttpParam(mutableEntry.key, mutableEntry.value))
                }
            }

            // An HttpResponseException is rethrown as a new one carrying the same status code and
            // message, while any other exception makes the method return null.
            return try {
                HttpClient.executePost(20 * 1024, urlStr, tempHeader)
            } catch (e: HttpResponseException) {
                throw HttpResponseException(e.statusCode, e.message)
            } catch (e: Exception) {
                null
            }
        }

        override fun post(url: String?, headerMap: MutableMap<String, String>?, bodyByte: ByteArray?, requestTimeoutMs: Long, isGzip: Boolean, contentType: String?, needCommonParams: Boolean): String? {
            return try {
                // Only CommonHttpException is logged and turned into null; other exceptions
                // propagate to the SDK.
                NetworkClient.getDefault().post(url, bodyByte, isGzip, contentType, needCommonParams)
            } catch (e: CommonHttpException) {
                LogUtils.logException(e)
                null
            }
        }

    }

    private object DeepLinkNetworkFactory : () -> DeepLinkNetwork {
        override fun invoke(): DeepLinkNetwork {
            return DeepLinkNetwork()
        }
    }

}
