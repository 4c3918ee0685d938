/*
 * Wraps one BdpHostRequest as a network-library call. Construction builds the library Request and
 * creates the call at once, keeping any creation failure instead of throwing. execute() runs the
 * call and turns both responses and exceptions into a BdpHostResponse. collectMetric() gathers
 * timing after the call, and cancel() forwards to the call. The call is created only once, so all
 * three methods work from that same object.
 */
package com.bytedance.bdp.service.plug.network.ttnet

import android.text.TextUtils
import com.bytedance.bdp.serviceapi.defaults.network.BdpHostRequest
import com.bytedance.bdp.serviceapi.defaults.network.BdpHostResponse
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetHeaders
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkMetric
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponseBody
import com.bytedance.bdp.serviceapi.defaults.network.IBdpHostNetCall
import com.bytedance.frameworks.baselib.network.http.a_2
import com.bytedance.frameworks.baselib.network.http.c_2
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.retrofit2.IMetricsCollect
import com.bytedance.retrofit2.IRequestInfo
import com.bytedance.retrofit2.RetrofitMetrics
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.client.c
import com.bytedance.ttnet.b.e

open class BdpTTNetRawCall(private val mBdpRequest: BdpHostRequest)  : IBdpHostNetCall {

    private var mSsCall: c? = null
    private var mThrowable: Throwable? = null
    /**
     * Declared before mRawRequest and the init block, so both exist by the time init creates the
     * call.
     */
    private val mRawHttpClient: c_2 = com.bytedance.ttnet.c_2.a(mBdpRequest.url)
    private val mRawRequest: Request = mBdpRequest.run {
        // Both a null and an empty method fall back to "GET".
        val method = method?.let { if (TextUtils.isEmpty(it)) "GET" else it } ?: "GET"
        val ttNetHeaders = BdpTTNetHelper.convertHeaders(this.headers)
        val requestContext = generateRequestContext(this)
        // No body is attached when requestBody is null.
        val requestBody = this.requestBody?.let { BdpTypeOutputWrapper(addHostMd5Stub, it) }
        Request(method,
            url,
            ttNetHeaders,
            requestBody,
            3,
            responseStreaming,
            Int.MAX_VALUE,
            addHostCommonParams,
            requestContext)
    }

    /**
     * If creating the call throws, mSsCall stays null and the exception is kept for execute() to
     * report. The metrics object is attached to the request in either case.
     */
    init {
        val metrics = RetrofitMetrics()
        try {
            metrics.q = System.currentTimeMillis()
            mSsCall = mRawHttpClient.a(mRawRequest)
        } catch (e: Exception) {
            mThrowable = e
        }
        mRawRequest.metrics = metrics
    }

    /**
     * When the call was never created, the result is a -1 response carrying the exception stored
     * during construction.
     */
    override fun execute(): BdpHostResponse {
        // Any Throwable from running the call is caught here and then mapped below.
        return mSsCall?.runCatching {
            val response = a()
            val requestHeader = BdpTTNetHelper.convertHeaders(response.d())
            val body = response.e()?.run {
                BdpResponseBody(mimeType(), length(), `in`())
            }
            BdpHostResponse(response.b(),
                response.c(),
                response.a(),
                requestHeader,
                body,
                null)
        }?.getOrElse {
            // HttpResponseException and CronetIOException keep their own status code, and other
            // Exceptions get -1. Non-Exception throwables, such as Errors, are rethrown.
            when (it) {
                is HttpResponseException -> BdpHostResponse(it.a(),
                    "${it.javaClass}: ${it.message}, ${it.a()}",
                    mRawRequest.url,
                    BdpNetHeaders.empty,
                    null,
                    it)
                is CronetIOException -> BdpHostResponse(it.c(),
                    "${it.javaClass}: ${it.message}, ${it.c()}",
                    mRawRequest.url,
                    BdpNetHeaders.empty,
                    null,
                    it)
                is Exception -> BdpHostResponse(-1,
                    "${it.javaClass}: ${it.message}, -1",
                    mRawRequest.url,
                    BdpNetHeaders.empty,
                    null,
                    it)
                else -> throw it
            }
        } ?: BdpHostResponse(-1,
            "${mThrowable?.javaClass}: ${mThrowable?.message}, -1",
            mRawRequest.url,
            BdpNetHeaders.empty,
            null,
            mThrowable)
    }


    private fun generateRequestContext(request: BdpHostRequest): e =
        e().apply {
            c = request.connectTimeOut
            d = request.readTimeOut
            e = request.writeTimeOut
            j = true
        }

    /**
     * First lets the call run doCollect() when it implements IMetricsCollect, then converts its
     * request info. A missing call, or request info of any other type, yields an empty
     * BdpNetworkMetric.
     */
    override fun collectMetric(): BdpNetworkMetric {
        (mSsCall as? IMetricsCollect)?.run {
            doCollect()
        }
        val requestInfo = (mSsCall as? IRequestInfo)?.requestInfo
        return when (requestInfo) {
            is a_2<*> -> {
                val metrics = mSsCall?.c()?.metrics
                BdpTTNetHelper.convertNetworkMetric(requestInfo, metrics)
            }
            else -> {
                BdpNetworkMetric()
            }
        }
    }

    override fun getRequest(): BdpHostRequest = mBdpRequest

    /**
     * Does nothing when call creation failed.
     */
    override fun cancel() {
        mSsCall?.b()
    }

}
