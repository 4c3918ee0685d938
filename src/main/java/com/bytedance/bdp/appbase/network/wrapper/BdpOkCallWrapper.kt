/*
 * Runs a BdpNetRequest on an okhttp3 client obtained from BdpOkClient.getClient for the request
 * URL and converts the outcome into a BdpNetResponse. The constructor passes the request's
 * timeouts, protocol list, optional BdpDnsManager and optional per-app cache directory to the
 * builder. It also attaches a BdpOkMetricListener subclass that fills mNetworkMetric, then
 * prepares the call, which execute runs once. The monitor report is sent from the listener's
 * callEnd and callFailed callbacks, not from execute, and it needs mBdpResponse to be set first.
 */
package com.bytedance.bdp.appbase.network.wrapper

import android.content.Context
import android.util.Log

import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.network.BdpNetRequest
import com.bytedance.bdp.appbase.network.BdpNetResponse
import com.bytedance.bdp.appbase.network.BdpNetworkEventHelper
import com.bytedance.bdp.appbase.network.BdpRequestHelper
import com.bytedance.bdp.appbase.network.IBdpNetCall
import com.bytedance.bdp.appbase.network.client.BdpOkClient
import com.bytedance.bdp.appbase.network.dns.BdpDnsManager
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetHeaders
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkMetric
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponseBody

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.c
import okhttp3.d
import okhttp3.e

class BdpOkCallWrapper(
    private val mContext: Context,
    private val mBdpRequest: BdpNetRequest
) : IBdpNetCall {


    private var mBdpResponse: BdpNetResponse? = null
    private val mNetworkMetric: BdpNetworkMetric = BdpNetworkMetric()
    /**
     * Created once in init; execute, cancel and the URL in the error response all use this call.
     */
    private val mOkCall: e
    @Volatile
    private var isExecuted: Boolean = false

    /**
     * Set on the first report, so whichever of callEnd or callFailed comes later skips it.
     */
    @Volatile
    private var hasReportMonitor: Boolean = false

    @Volatile
    private var isCancel: Boolean = false

    init {
        val builder = BdpOkClient.getClient(mBdpRequest.url).C()
                .a(mBdpRequest.connectTimeOut, TimeUnit.MILLISECONDS)
                .b(mBdpRequest.readTimeOut, TimeUnit.MILLISECONDS)
                .c(mBdpRequest.writeTimeOut, TimeUnit.MILLISECONDS)
        // When enableHttp2 is true the list is [HTTP_1_1, HTTP_2]; when false it is only
        // [HTTP_1_1].
        if (mBdpRequest.enableHttp2) {
            builder.a(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2))
        } else {
            builder.a(listOf(Protocol.HTTP_1_1))
        }
        if (mBdpRequest.httpDns) {
            builder.a(BdpDnsManager)
        }

        // A null or empty cacheAppId skips this block. The same test guards the extra
        // request-builder step below, so both cache-related steps are applied together or not at
        // all.
        val appId = mBdpRequest.cacheAppId
        if (appId != null && appId.isNotEmpty()) {
            val cacheDir = BdpRequestHelper.getHttpCacheDir(mContext, appId)
            builder.a(c(cacheDir, CACHE_MAX_SIZE))
        }
        // Each callback lets the base listener record metrics first, then tries to report. If
        // mBdpResponse is still null at that moment, nothing is reported.
        val newClient = builder.a(object : BdpOkMetricListener(mNetworkMetric) {
            override fun callEnd(call: e) {
                super.callEnd(call)
                mpNetMonitorIfNeed()
            }

            override fun callFailed(call: e, e: IOException) {
                super.callFailed(call, e)
                mpNetMonitorIfNeed()
            }
        }).c()
        // May be null; the cases are listed in BdpOkHelper.convertBody.
        val requestBody = BdpOkHelper.convertBody(mBdpRequest.method, mBdpRequest.requestBody)
        // The common params are merged as in BdpHostCallWrapper, but no X-SS-No-Cookie or
        // X-METASEC-MODE header is added here.
        val headersBuilder = BdpNetHeaders.Builder(mBdpRequest.headers)
        if (mBdpRequest.addBdpCommonParams) {
            val comParams = BdpRequestHelper.getBdpCommonParams(mBdpRequest.appInfo)
            for ((key, value) in comParams) {
                headersBuilder.replaceHeader(key, value)
            }
        }
        val requestBuilder = Request.a().a(mBdpRequest.url)
                .a(BdpOkHelper.convertHeaders(headersBuilder.build()))
                .a(mBdpRequest.method, requestBody)
        if (appId != null && appId.isNotEmpty()) {
            requestBuilder.a(d.a().c())
        }
        this.mOkCall = newClient.a(requestBuilder.c())
    }

    override fun execute(): BdpNetResponse {
        if (isExecuted) {
            return BdpRequestHelper.buildNativeErrorResponse(mBdpRequest.url, -201, "call has requested", mBdpRequest.requestLibType)
        }
        isExecuted = true
        val bdpResponse: BdpNetResponse
        try {
            // Anything thrown by the call or by the mapping below is caught and returned as an
            // error response instead of propagating.
            val okResponse = mOkCall.execute()
            val okBody = okResponse.h()
            // A missing body maps to a null BdpResponseBody.
            val okResponseBody = if (okBody != null) BdpResponseBody(okBody.a().toString(), okBody.b(), okBody.d()) else null
            val okHeaders = BdpOkHelper.convertHeaders(okResponse.g())
            bdpResponse = BdpNetResponse(
                    okResponse.c(),
                    okResponse.e(),
                    okResponse.a().url().toString(),
                    okHeaders,
                    okResponseBody,
                    null,
                    mBdpRequest.requestLibType,
                    mNetworkMetric,
                    mBdpRequest.extraInfo
            )
            mBdpResponse = bdpResponse
            if (bdpResponse.isSuccessful) {
                BdpLogger.i(TAG, "request", mBdpRequest, "response", bdpResponse)
            } else {
                BdpLogger.e(TAG, "request", mBdpRequest, "response", bdpResponse)
            }
        } catch (t: Throwable) {
            // Error path: empty headers, a null body, the message "unknown" when t has none, and
            // the URL taken from the prepared request because there is no response.
            bdpResponse = BdpNetResponse(
                    BdpRequestHelper.buildNativeErrorCode(t),
                    t.message ?: "unknown",
                    mOkCall.request().url().toString(),
                    BdpNetHeaders.empty,
                    null,
                    t,
                    mBdpRequest.requestLibType,
                    mNetworkMetric,
                    mBdpRequest.extraInfo
            )
            BdpLogger.e(TAG, "request", mBdpRequest, "response", bdpResponse, Log.getStackTraceString(t))
        }
        return bdpResponse
    }

    override fun getRequest(): BdpNetRequest {
        return mBdpRequest
    }

    override fun cancel() {
        BdpLogger.i(TAG, "cancel")
        isCancel = true
        mOkCall.cancel()
    }

    private fun mpNetMonitorIfNeed() {
        // Reports only when the request asks for monitoring, execute has already stored a
        // response, and no report has been sent yet.
        if (mBdpRequest.reportMonitor && mBdpResponse != null && !hasReportMonitor) {
            hasReportMonitor = true
            BdpLogger.i(TAG, "bdpNetMonitor")
            BdpNetworkEventHelper.mpNetMonitor(mBdpRequest, mBdpResponse!!, isCancel)
        }
    }

    private companion object {
        private const val TAG = "BdpOkCallWrapper"
        /**
         * 1024 * 1024 * 10 = 10,485,760, passed as a Long together with the cache directory.
         */
        private const val CACHE_MAX_SIZE = (1024 * 1024 * 10).toLong()
    }
}
