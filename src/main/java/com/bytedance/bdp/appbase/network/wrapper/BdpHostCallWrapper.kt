/*
 * Runs a BdpNetRequest through the call returned by BdpNetworkService.newCall and maps the result
 * to a BdpNetResponse. The constructor merges the headers and creates the call, and execute runs
 * it at most once. Metric collection and the monitor report wait until the response has no body,
 * or its body is closed or fully read. The inner body wrapper calls updateMetricIfNeed after every
 * read or close, so the metric is filled in when the stream ends, and hasUpdateMetric guards
 * against repeating it.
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
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.defaults.network.BdpHostRequest
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetHeaders
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkMetric
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkService
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponseBody
import com.bytedance.bdp.serviceapi.defaults.network.IBdpHostNetCall

class BdpHostCallWrapper(
    private val mContext: Context,
    private val mBdpRequest: BdpNetRequest
) : IBdpNetCall {

    /**
     * Set only in execute; while it is null, updateMetricIfNeed returns without doing anything.
     */
    private var mBdpResponse: BdpNetResponse?=null
    private val mHostBdpCall: IBdpHostNetCall
    /**
     * This same instance is handed to the BdpNetResponse and is later passed collectMetric()
     * through update(), so its values arrive only after updateMetricIfNeed passes its check.
     */
    private var mNetworkMetric: BdpNetworkMetric = BdpNetworkMetric()
    @Volatile
    private var isExecuted: Boolean = false
    @Volatile
    private var isCancel: Boolean = false

    /**
     * Set before the update, so body calls made after it skip the metric and monitor step.
     */
    @Volatile
    private var hasUpdateMetric: Boolean = false

    init {
        // Seeded from the caller's headers, with the BDP common params written over them through
        // replaceHeader.
        val headersBuilder = BdpNetHeaders.Builder(mBdpRequest.headers)
        if (mBdpRequest.addBdpCommonParams) {
            val comParams = BdpRequestHelper.getBdpCommonParams(mBdpRequest.appInfo)
            for ((key, value) in comParams) {
                headersBuilder.replaceHeader(key, value)
            }
        }

        // Each opt-out flag becomes a header: a false addHostCommonParams sets X-SS-No-Cookie to
        // "true", and a false addHostSecurityParams sets X-METASEC-MODE to "1". When a flag is
        // true, no header is added for it.
        if (!mBdpRequest.addHostCommonParams) {
            headersBuilder.replaceHeader(X_SS_NO_COOKIE, "true")
        }
        if (!mBdpRequest.addHostSecurityParams) {
            headersBuilder.replaceHeader(X_METASEC_MODE, "1")
        }

        val hostBdpRequest = BdpHostRequest(
            mBdpRequest.url,
            mBdpRequest.method,
            mBdpRequest.responseStreaming,
            mBdpRequest.addHostCommonParams,
            mBdpRequest.addHostMd5Stub,
            headersBuilder.build(),
            mBdpRequest.requestBody,
            mBdpRequest.connectTimeOut,
            mBdpRequest.readTimeOut,
            mBdpRequest.writeTimeOut
        )
        // The host call is created once, here; execute, cancel and collectMetric all act on this
        // one instance.
        mHostBdpCall = BdpManager.getInst().getService(BdpNetworkService::class.java).newCall(hostBdpRequest)
    }

    override fun execute(): BdpNetResponse {
        // A repeated execute does not rerun the request; it returns an error response with code
        // -201 and the message "call has requested".
        if (isExecuted) {
            return BdpRequestHelper.buildNativeErrorResponse(mBdpRequest.url, -201, "call has requested", mBdpRequest.requestLibType)
        }
        isExecuted = true
        val hostBdpResponse = mHostBdpCall.execute()
        val hostResponseBody = hostBdpResponse.body?.let { BdpResponseBodyWrapper(it) }
        // A throwable from the host takes precedence: the code then comes from
        // buildNativeErrorCode rather than from the host's code.
        val code = if (hostBdpResponse.throwable != null) BdpRequestHelper.buildNativeErrorCode(hostBdpResponse.throwable!!) else hostBdpResponse.code
        val bdpResponse = BdpNetResponse(
            code,
            hostBdpResponse.message,
            hostBdpResponse.url,
            hostBdpResponse.headers,
            hostResponseBody,
            hostBdpResponse.throwable,
            mBdpRequest.requestLibType,
            mNetworkMetric,
            mBdpRequest.extraInfo
        )
        // Must be stored before updateMetricIfNeed runs, because that method reads mBdpResponse
        // and otherwise returns early.
        mBdpResponse = bdpResponse

        if (bdpResponse.isSuccessful) {
            BdpLogger.i(TAG, "request", mBdpRequest, "response", bdpResponse)
        } else {
            BdpLogger.e(TAG, "request", mBdpRequest, "response", bdpResponse, Log.getStackTraceString(bdpResponse.throwable))
        }
        // With no body, or a body already closed or finished, the metric is collected here;
        // otherwise the check returns and the body wrapper repeats it later.
        updateMetricIfNeed()
        return bdpResponse
    }

    override fun getRequest(): BdpNetRequest {
        return mBdpRequest
    }

    override fun cancel() {
        BdpLogger.i(TAG, "cancel")
        // isCancel is only read when the monitor event is sent, so it affects the report only if
        // cancel comes before that point.
        isCancel = true
        mHostBdpCall.cancel()
    }

    /**
     * 当response body 为空，或者 response 流已经关闭或读取完成的情况，才更新metric 和做net monitor
     */
    private fun updateMetricIfNeed() {
        val bdpResponse = mBdpResponse
        // Example: a null body gives true at once, while a streaming body with bytes still unread
        // gives false until a read or close leaves it finished or closed.
        val needUpdate = (bdpResponse != null
                && (bdpResponse.body == null || bdpResponse.body.isClosed() || bdpResponse.body.isReadFinished()))
        if (!needUpdate) {
            return
        }
        if (!hasUpdateMetric) {
            hasUpdateMetric = true
            mNetworkMetric.update(mHostBdpCall.collectMetric())
            if (mBdpRequest.reportMonitor) {
                BdpNetworkEventHelper.mpNetMonitor(mBdpRequest, mBdpResponse!!, isCancel)
            }
        }
    }

    /**
     * Forwards every getter to res and wraps each read or close in try/finally, so the metric
     * check runs even when the read or close throws.
     */
    private inner class BdpResponseBodyWrapper(val res: BdpResponseBody) : BdpResponseBody(res.contentType(), res.contentLength(), res) {
        override fun contentLength(): Long {
            return res.contentLength()
        }

        override fun contentType(): String {
            return res.contentType()
        }

        override fun isClosed(): Boolean {
            return res.isClosed()
        }

        override fun readLength(): Long {
            return res.readLength()
        }

        override fun isReadFinished(): Boolean {
            return res.isReadFinished()
        }

        /**
         * Goes through the base safeClose instead of res, then runs the metric check.
         */
        override fun safeClose(): Boolean {
            try {
                return super.safeClose()
            } finally {
                updateMetricIfNeed()
            }
        }

        override fun bytes(): ByteArray {
            try {
                return res.bytes()
            } finally {
                updateMetricIfNeed()
            }
        }

        override fun stringBody(): String {
            try {
                return res.stringBody()
            } finally {
                updateMetricIfNeed()
            }
        }

        /**
         * The check runs after every single-byte read and passes once the body reports it is
         * finished or closed.
         */
        override fun read(): Int {
            try {
                return res.read()
            } finally {
                updateMetricIfNeed()
            }
        }

        override fun close() {
            try {
                res.close()
            } finally {
                updateMetricIfNeed()
            }
        }

    }


    private companion object {
        private const val TAG = "BdpHostCallWrapper"
        const val X_SS_NO_COOKIE = "X-SS-No-Cookie"
        const val X_METASEC_MODE = "X-METASEC-MODE"
    }

}
