/*
 * Connects the app to AdPreloadManager for preloading ad landing pages. Setup runs once, from the
 * object's init block on first access: it supplies a network adapter (Retrofit GET for requests,
 * OkHttp for file downloads), the preload JSON from ad settings, and a log listener that forwards
 * to TLog. preload() checks the settings switch, the preloadWeb mode and the network type, then
 * registers a listener that reports start, request and finish stats as ad_wap_stat events. The
 * remaining methods delegate to the manager, and of them only stopPreload checks the switch.
 */
package com.ss.android.ad.preload

import android.content.Context
import android.os.SystemClock
import com.bytedance.article.common.model.ad.feed.FeedAd
import com.bytedance.article.common.monitor.TLog
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.ttnet.utils.RetrofitUtils
import com.google.gson.JsonObject
import com.ss.android.ad.settings.AdSettings
import com.ss.android.adpreload.AdPreloadLogListener
import com.ss.android.adpreload.AdPreloadManager
import com.ss.android.adpreload.AdPreloadStatusListener
import com.ss.android.adpreload.AdWebViewPreload
import com.ss.android.adpreload.ResponseStreamListener
import com.ss.android.adpreload.api.IAdPreloadNetwork
import com.ss.android.adpreload.model.web.WebPreloadRes
import com.ss.android.common.ad.MobAdClickCombiner
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext
import com.ss.android.common.util.HttpUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object AdPreloadSDKHelper {

    /**
     * Kotlin runs this on the first access to the object, so any member call, including fakeInit,
     * triggers SDK setup exactly once.
     */
    init {
        initAdPreloadSDK()
    }

    private fun initAdPreloadSDK() {
        // The preload config is read once here, so this setup does not see later changes to the
        // settings.
        AdPreloadManager.init(ServiceManager.getService(AppCommonContext::class.java).context, object : IAdPreloadNetwork {

            override fun execute(path: String, queryParams: Map<String, String>?): WebPreloadRes? {
                // Builds a service against the fixed base URL and runs the GET synchronously on
                // the calling thread.
                val response = RetrofitUtils.createSsService(
                        "https://api.example",
                        INetworkApi::class.java)
                        .executeGet(path, queryParams)
                        .execute()
                // The status code is always recorded, but resStr is set only for a successful
                // response, so a failure returns a status code with no body string.
                val webPreloadRes = WebPreloadRes()
                webPreloadRes.statusCode = response.code()
                if (response.isSuccessful) {
                    webPreloadRes.resStr = response.body()
                }
                return webPreloadRes
            }

            // Created lazily on the first download and reused for later ones.
            private var mOkHttpClient: OkHttpClient? = null

            override fun downloadFile(url: String, listener: ResponseStreamListener?) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = OkHttpClient()
                }
                if (StringUtils.isEmpty(url) && !HttpUtils.isHttpUrl(url)) {
                    throw Exception("downloadFile failed:url is empty!")
                }
                val request = Request.Builder().url(url).build()
                // This call runs synchronously and sits outside the try, so a failure here
                // propagates to the caller.
                val resp = mOkHttpClient!!.newCall(request).execute()
                try {
                    val body = resp.body()
                    // The listener gets the raw body stream only for a successful response that
                    // has a body. It must finish reading before it returns, because the finally
                    // block closes the response.
                    if (listener != null && resp.isSuccessful && body != null) {
                        listener.dealOperation(body.byteStream())
                    }
                } catch (e: Exception) {
                    // Exceptions thrown by the listener are printed and swallowed, so the caller
                    // sees no failure.
                    e.printStackTrace()
                } finally {
                    resp?.close()
                }
            }
        }, getPreloadJson())
        // Routes SDK log lines to TLog at info level.
        AdPreloadManager.setLogListener(object : AdPreloadLogListener {
            override fun onLogInfo(tag: String?, log: String?) {
                TLog.i(tag, log)
            }
        })
    }

    /**
     * Copies the settings' preload JSON by re-parsing its string form. Returns null when there is
     * no config or no JSON, and the JSONObject constructor throws JSONException if the string does
     * not parse.
     */
    private fun getPreloadJson(): JSONObject? {
        val adSettings = SettingsManager.obtain(AdSettings::class.java)
        var preloadJson: JSONObject? = null
        val adConfigSettings = adSettings.adConfigSettings
        if (adConfigSettings != null
                && adConfigSettings.mAdPreloadJson != null) {
            preloadJson = JSONObject(adConfigSettings.mAdPreloadJson.toString())
        }
        return preloadJson
    }

    // Calling this only makes sure the object has been initialized
    fun fakeInit() {

    }

    /**
     * Only preloadWeb values 4 and 5 preload, and 5 also requires Wi-Fi. For example, 5 on
     * cellular returns early, 4 on cellular proceeds, and 3 always returns.
     */
    fun preload(feedAd: FeedAd?, preloadWeb: Int) {
        if (!isAdWebViewPreloadEnable()) {
            return
        }
        if (preloadWeb != 5 && preloadWeb != 4) {
            return
        }
        if (preloadWeb == 5
                && NetworkUtils.getNetworkTypeFast(ServiceManager.getService(AppCommonContext::class.java).context)
                != NetworkUtils.NetworkType.WIFI) {
            return
        }
        // A null feedAd does nothing. The listener captures feedIt, so every event it reports
        // carries this ad's id and logExtra.
        feedAd?.let { feedIt ->
            AdPreloadManager.preload(feedIt.siteId, feedIt.id,
                    object : AdPreloadStatusListener() {
                        // Zero means onPreloadStart never fired, and in that case onPreloadFinish
                        // skips reporting rather than compute a duration measured from zero.
                        private var startPreloadTimeStamp: Long = 0

                        override fun onPreloadStart() {
                            startPreloadTimeStamp = SystemClock.elapsedRealtime()
                        }

                        override fun onPreloadFinish(isBreak: Boolean, preloadFinishInfo: PreloadFinishInfo) {
                            if (startPreloadTimeStamp == 0.toLong()) {
                                return
                            }
                            // elapsedRealtime is monotonic, so the duration is unaffected by
                            // wall-clock changes.
                            val elapsedRealtime = SystemClock.elapsedRealtime() - startPreloadTimeStamp
                            val jsonObject = JSONObject()
                            // Builds a bracketed, comma-separated list of screenTime as a string,
                            // not a JSONArray. For example, values 120 and 340 give "[120,340]",
                            // and an empty list gives "[]".
                            var str = "["
                            var index = 0
                            for (st in preloadFinishInfo.screenTime) {
                                str += st
                                index++
                                if (index != preloadFinishInfo.screenTime.size) str += ","
                            }
                            str += "]"
                            jsonObject.put("preload_time", elapsedRealtime)
                            jsonObject.put("preload_size", preloadFinishInfo.preloadSize)
                            jsonObject.put("preload_count", preloadFinishInfo.preloadCount)
                            jsonObject.put("screen_time", str)
                            jsonObject.put("cache_count", preloadFinishInfo.cacheCount)
                            jsonObject.put("cache_size", preloadFinishInfo.cacheSize)
                            jsonObject.put("total_count", preloadFinishInfo.totalCount)
                            jsonObject.put("total_size", preloadFinishInfo.totalSize)
                            if (isBreak) {
                                jsonObject.put("is_interrupt", 1)
                            } else {
                                jsonObject.put("is_interrupt", 0)
                            }
                            // finish_status is 1 if any preload error was counted, else 0,
                            // independent of is_interrupt.
                            if (preloadFinishInfo.preloadErrorCount.get() > 0) {
                                jsonObject.put("finish_status", 1)
                            } else {
                                jsonObject.put("finish_status", 0)
                            }
                            // Reported under the ad_wap_stat tag with the landing_preload_finish
                            // label, next to the start and send events below.
                            MobAdClickCombiner.onAdEvent(
                                    ServiceManager.getService(AppCommonContext::class.java).context,
                                    "ad_wap_stat",
                                    "landing_preload_finish",
                                    feedIt.id,
                                    feedIt.logExtra,
                                    jsonObject, 0
                            )
                        }

                        override fun onPreloadDispatchEvent(adId: Long, waitTimeInMills: Long) {
                            super.onPreloadDispatchEvent(adId, waitTimeInMills)
                            // Reports the given waitTimeInMills as waiting_time under the
                            // landing_preload_start label.
                            val jsonObject = JSONObject()
                            jsonObject.put("waiting_time", waitTimeInMills)
                            MobAdClickCombiner.onAdEvent(
                                    ServiceManager.getService(AppCommonContext::class.java).context,
                                    "ad_wap_stat",
                                    "landing_preload_start",
                                    feedIt.id,
                                    feedIt.logExtra,
                                    jsonObject, 0
                            )
                        }

                        override fun onRequestResEvent(adId: Long, statusCode: Int, isListEmpty: Boolean, isUseCache: Int, startTimeInMills: Long, error: String?) {
                            super.onRequestResEvent(adId, statusCode, isListEmpty, isUseCache, startTimeInMills, error)
                            // isListEmpty is mapped to a 0/1 int, while statusCode and isUseCache
                            // are forwarded as given, under the landing_preload_send label.
                            val jsonObject = JSONObject()
                            if (isListEmpty) {
                                jsonObject.put("is_list_empty", 1)
                            } else {
                                jsonObject.put("is_list_empty", 0)
                            }
                            jsonObject.put("response_status", statusCode)
                            jsonObject.put("is_use_cache", isUseCache)
                            MobAdClickCombiner.onAdEvent(
                                    ServiceManager.getService(AppCommonContext::class.java).context,
                                    "ad_wap_stat",
                                    "landing_preload_send",
                                    feedIt.id,
                                    feedIt.logExtra,
                                    jsonObject, 0
                            )
                        }
                    })
        }
    }

    fun stopPreload(feedAd: FeedAd?) {
        if (!isAdWebViewPreloadEnable()) {
            return
        }
        // A null ad is ignored. Otherwise removal is keyed by the same ad id that preload() passes
        // to the manager.
        if (feedAd != null) {
            AdPreloadManager.removePreload(feedAd.id)
        }
    }

    /**
     * Unlike preload and stopPreload, this is not gated by isAdWebViewPreloadEnable, so a lookup
     * is made even when the switch is off.
     */
    fun readPreload(url: String?, adId: Long): AdWebViewPreload? {
        return AdPreloadManager.readPreload(url, adId)
    }

    /**
     * Also not gated by the settings switch.
     */
    fun clearCache() {
        AdPreloadManager.clearCache()
    }

    fun isAdWebViewPreloadEnable(): Boolean {
        val adConfigSettings = SettingsManager.obtain(AdSettings::class.java)?.adConfigSettings
        // Enabled by default when no config is available
        return adConfigSettings == null || adConfigSettings.enableDetailPreload == 1
    }

    interface INetworkApi {
        @GET
        fun executeGet(@Url url: String, @QueryMap params: Map<String, String>?): Call<String>

        @POST
        fun executePost(@Url url: String, @HeaderList headList: List<Header>, @Body jsonObject: JsonObject): Call<String>
    }
}
