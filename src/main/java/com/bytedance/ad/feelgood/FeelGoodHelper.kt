/*
 * Connects the FeelGood survey SDK to the app. initSdk hands the SDK a config built from the
 * device id and the current CRM user. It also hands over a request sender that sends the SDK's
 * HTTP calls through the shared OkHttp client. Each request is enqueued asynchronously, and
 * ResponseCallback wraps the status code, message and body into a RequestResult for the SDK.
 * openSurvey shows a survey for an event with the caller's parameters, which buildUserParams can
 * supply, over a translucent background with a transparent status bar.
 */
package com.bytedance.ad.feelgood

import android.content.Context
import android.graphics.Color
import android.view.Window
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.bytedance.ad.account.AccountManager
import com.bytedance.ad.crm.R
import com.bytedance.ad.utils.HttpClientHolder
import com.bytedance.ad.utils.ScreenUtils
import com.bytedance.feelgood.ADFeelGoodManager
import com.bytedance.feelgood.FeelGoodCallback
import com.bytedance.feelgood.a.RequestCallback
import com.bytedance.feelgood.a.RequestResult
import com.bytedance.feelgood.a.RequestSender
import com.bytedance.feelgood.entity.ADFeelGoodConfig
import com.bytedance.feelgood.entity.ADFeelGoodOpenMondel
import com.bytedance.feelgood.entity.SurveyResponse
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object FeelGoodHelper {

    // Sends the FeelGood SDK's requests through the app's OkHttp client
    private val clientLazy = lazy {
        // Created once, on first access through getRequestSender, so every call to initSdk passes
        // the same sender instance.
        object : RequestSender {
            override fun send(url: String?, headers: Map<String, String>?, json: String?, callback: RequestCallback?) {
                // A null url drops the request without invoking the callback.
                if (url == null) return

                val request = Request.Builder().apply {
                    url(url)
                    // With a JSON payload the request becomes a POST; without one, OkHttp's
                    // builder defaults to GET.
                    json?.let {
                        val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), it)
                        post(requestBody)
                    }
                    // addHeader keeps repeated names rather than replacing them, so duplicate
                    // headers are all sent.
                    headers?.entries?.forEach {
                        addHeader(it.key, it.value)
                    }
                }.build()
                // The url is passed as the appKey argument, so it becomes the first field of the
                // resulting RequestResult.
                enqueueRequest(request, callback, url)
            }
        }
    }

    private fun getRequestSender(): RequestSender = clientLazy.value

    fun initSdk() {
        // With no logged-in user, the user id and name are empty strings; with no tracker service,
        // the device id is empty. The config is therefore still built in both cases.
        val userInfo = AccountManager.getInstance().crmUser
        val bdTrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        val did = bdTrackerService?.deviceId ?: ""
        val userId: String
        val userName: String
        if (userInfo != null) {
            userId = userInfo.ttUserId
            userName = userInfo.name
        } else {
            userId = ""
            userName = ""
        }
        ADFeelGoodManager.getInstance().a(ADFeelGoodConfig("YOUR_FEELGOOD_APP_KEY", "cn", did, userId, userName, "5.3.2"))
        ADFeelGoodManager.getInstance().a(getRequestSender())
    }

    /**
     * Returns an empty map when there is no CRM user; otherwise nullable profile fields fall back
     * to empty strings.
     */
    fun buildUserParams(): Map<String, String> {
        val userInfo = AccountManager.getInstance().crmUser
        val map = mutableMapOf<String, String>()
        if (userInfo == null) {
            return map
        }

        map["active_day"] = userInfo.activeDay ?: ""
        map["first_industry_name"] = userInfo.firstIndustryName ?: ""
        map["second_industry_name"] = userInfo.secondIndustryName ?: ""
        map["advertiser_id"] = userInfo.advertiserId
        // Role codes 0, 1 and 2 map to their own fixed labels; any other code, such as 3 or -1,
        // gets the same fallback label.
        map["role_txt"] = when (userInfo.role) {
            0 -> "普通员工"
            1 -> "管理员"
            2 -> "超级管理员"
            else -> "高级管理员"
        }
        map["crm_user_id"] = userInfo.crmUserID
        return map
    }

    fun openSurvey(extraParams: Map<String, String>, context: Context, event: String) {
        val mondel = ADFeelGoodOpenMondel(context, true)
        mondel.setExtraParams(extraParams)
        mondel.setBgColor(ContextCompat.getColor(context, R.color.transparent_black_40))
        // The callback receives the survey's Window so its status bar can be made transparent over
        // the translucent background.
        mondel.setWindowCallback {
            applyWindowFlags(it)
        }
        // The listener lets the survey open and does nothing with its results, errors or close
        // events.
        ADFeelGoodManager.getInstance().openSurvey(event, mondel, NoOpSurveyListener())
    }

    private fun applyWindowFlags(window: Window) {
        ScreenUtils.setStatusBarColor(window, Color.TRANSPARENT)
    }

    private fun enqueueRequest(requestBuilder: Request, callback: RequestCallback?, appKey: String) {
        // If the holder returns no client, the call is skipped and the callback never runs.
        val client = HttpClientHolder.getClient()
        client?.newCall(requestBuilder)?.enqueue(ResponseCallback(callback, appKey))
    }

    /**
     * Bridges OkHttp's asynchronous response back to the SDK's RequestCallback, tagging it with
     * the given key.
     */
    class ResponseCallback(private val callback: RequestCallback?, private val appKey: String) : Callback {
        override fun onFailure(call: Call, e: IOException) {
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            if (callback != null) {
                // body().string() reads the whole body into memory; a response with no body passes
                // null.
                val requestResult = RequestResult(appKey, response.code(), response.message(), response.body()?.string())
                callback.onResult(requestResult)
            }
        }
    }

    class NoOpSurveyListener : FeelGoodCallback {
        /**
         * Returning true lets every requested survey open.
         */
        override fun shouldOpen(text: String?): Boolean {
            return true
        }

        override fun onClose(text: String?) { }
        override fun onError(code: Int, message: String?, detail: String?) { }
        override fun onSurveyResult(success: Boolean, response: SurveyResponse?, code: Int, message: String?) { }
        override fun onWindowShow(success: Boolean, message: String?) { }
        /**
         * Returning false leaves every URL to load inside the WebView itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }
    }
}
