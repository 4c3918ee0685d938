/*
 * Adapts a BdpHostRequest into a call on a BdpTTNetRetrofitApi and turns the outcome into a
 * BdpHostResponse. The constructor builds the call once. It picks the method (GET when empty),
 * converts headers, splits the URL, copies the three timeouts, wraps or defaults the body, and
 * selects the API method by verb and streaming flag. Any failure there is stored in mThrowable
 * rather than thrown. execute runs the stored call, saves the response and maps exceptions to
 * error responses, or reports the stored throwable with code -1 when no call exists. collectMetric
 * reads from the response saved by execute and returns a default metric before that; cancel
 * forwards to the stored call.
 */
package com.bytedance.bdp.service.plug.network.ttnet

import com.bytedance.bdp.serviceapi.defaults.network.BdpHostRequest
import com.bytedance.bdp.serviceapi.defaults.network.BdpHostResponse
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetHeaders
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkMetric
import com.bytedance.bdp.serviceapi.defaults.network.BdpResponseBody
import com.bytedance.bdp.serviceapi.defaults.network.IBdpHostNetCall
import com.bytedance.frameworks.baselib.network.http.a_2
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.frameworks.baselib.network.http.util.o
import com.bytedance.retrofit2.RetrofitMetrics
import com.bytedance.retrofit2.ab
import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.m
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.f
import com.bytedance.retrofit2.mime.h
import com.bytedance.ttnet.b.e
import com.bytedance.ttnet.e.d

/**
 * Open so subclasses can override generateTTNetApi.
 */
internal open class BdpTTNetRetrofitCall(private val mBdpRequest: BdpHostRequest) :
        IBdpHostNetCall {

    /**
     * Stays null when building the call failed; then execute falls back to mThrowable and cancel
     * does nothing.
     */
    private var mCall: b_2<*>? = null

    /**
     * Set only after a call's execute returns; collectMetric takes its metric source from it.
     */
    private var mSSResponse: ab<*>? = null

    /**
     * Holds whatever the constructor caught, such as an unknown method or a null API, for execute
     * to report.
     */
    private var mThrowable: Throwable? = null

    override fun getRequest(): BdpHostRequest {
        return mBdpRequest
    }

    init {
        // Every failure while building the call is caught at the end, so construction never throws
        // and errors surface through execute.
        try {
            // The match below is case-sensitive: "" becomes "GET", but "post" hits no branch and
            // ends in the "call need method" error.
            val method = if (mBdpRequest.method.isNotEmpty()) {
                mBdpRequest.method
            } else {
                "GET"
            }
            val headers = BdpTTNetHelper.convertHeaders(mBdpRequest.headers)
            val addCommonParams = mBdpRequest.addHostCommonParams
            val urlMap = HashMap<String, String>()
            // splits the url into base url and path, query parameters go into urlMap
            val urlPair = o.a(mBdpRequest.url, urlMap)
            val urlPrefix = urlPair.first as String
            val urlSuffix = urlPair.second as String
            // The request's connect, read and write timeouts are copied into this object, which
            // goes with every API call below.
            val context = e()
            context.c = mBdpRequest.connectTimeOut
            context.d = mBdpRequest.readTimeOut
            context.e = mBdpRequest.writeTimeOut
            context.j = true
            // Only the base part of the URL is given here; the remaining path and urlMap go to the
            // chosen call.
            val api = generateTTNetApi(urlPrefix)
            if (null == api) {
                throw RuntimeException("generateTTNetApi Failed")
            } else {
                val requestBody = mBdpRequest.requestBody
                // A request without a body gets an empty byte array body, so the methods that take
                // a body always receive one.
                val output: h = if (null == requestBody) {
                    generateDefaultRequestBody()
                } else {
                    // addHostMd5Stub decides whether the wrapper exposes the body's md5.
                    BdpTypeOutputWrapper(mBdpRequest.addHostMd5Stub, requestBody)
                }
                val isStreamResponse = mBdpRequest.responseStreaming
                // Only GET, PUT and POST have streaming variants; OPTIONS, HEAD, PATCH, TRACE,
                // CONNECT and DELETE ignore responseStreaming. GET, HEAD, TRACE and CONNECT are
                // sent without output.
                mCall = when (method) {
                    "OPTIONS" -> api.options(Int.MAX_VALUE, urlSuffix, urlMap, output, headers, context, addCommonParams)
                    "GET" -> if (isStreamResponse) {
                        api.getStream(Int.MAX_VALUE, urlSuffix, urlMap, headers, context, addCommonParams)
                    } else {
                        api.get(Int.MAX_VALUE, urlSuffix, urlMap, headers, context, addCommonParams)
                    }
                    "PUT" -> if (isStreamResponse) {
                        api.putStream(Int.MAX_VALUE, urlSuffix, urlMap, output, headers, context, addCommonParams)
                    } else {
                        api.put(Int.MAX_VALUE, urlSuffix, urlMap, output, headers, context, addCommonParams)
                    }
                    "HEAD" -> api.head(Int.MAX_VALUE, urlSuffix, urlMap, headers, context, addCommonParams)
                    "POST" -> if (isStreamResponse) {
                        api.postStream(Int.MAX_VALUE, urlSuffix, urlMap, output, headers, context, addCommonParams)
                    } else {
                        api.post(Int.MAX_VALUE, urlSuffix, urlMap, output, headers, context, addCommonParams)
                    }
                    "PATCH" -> api.patch(Int.MAX_VALUE, urlSuffix, urlMap, output, headers, context, addCommonParams)
                    "TRACE" -> api.trace(Int.MAX_VALUE, urlSuffix, urlMap, headers, context, addCommonParams)
                    "CONNECT" -> api.connect(Int.MAX_VALUE, urlSuffix, urlMap, headers, context, addCommonParams)
                    "DELETE" -> api.delete(Int.MAX_VALUE, urlSuffix, urlMap, output, headers, context, addCommonParams)
                    else -> throw RuntimeException("call need method")
                }
            }
        } catch (t: Throwable) {
            mThrowable = t
        }
    }

    override fun execute(): BdpHostResponse {
        // If the constructor left no call, the elvis branch below answers instead.
        return mCall?.run {
            try {
                val execute: ab<*> = execute()
                // Stored before the body is read so collectMetric can reach it later.
                mSSResponse = execute
                val congertHeaders = BdpTTNetHelper.convertHeaders(execute.c())
                // One of two response fields is taken depending on a flag on the response; only a
                // TypedInput becomes a response body, anything else gives null.
                val body: Any? = if (execute.d()) execute.e() else execute.f()
                val responseBody =
                    if (body is TypedInput) {
                        // The stream is passed on unread, so the caller consumes it.
                        BdpResponseBody(body.mimeType(),
                                body.length(),
                                body.`in`())
                    } else {
                        null
                    }
                BdpHostResponse(execute.b(),
                        execute.a().c(),
                        execute.a().a(),
                        congertHeaders,
                        responseBody,
                        null)
            } catch (e: HttpResponseException) {
                // Errors become responses instead of being thrown; the message joins the exception
                // class, its message and the value used as the response code.
                val message = e.javaClass.toString() + ": " + e.message + ", " + e.a()
                BdpHostResponse(e.a(),
                        message,
                        mBdpRequest.url,
                        BdpNetHeaders.getEmpty(),
                        null,
                        e)
            } catch (e: CronetIOException) {
                // Same shape as above, with the code taken from e.c().
                val message = e.javaClass.toString() + ": " + e.message + ", " + e.c()
                BdpHostResponse(e.c(),
                        message,
                        mBdpRequest.url,
                        BdpNetHeaders.getEmpty(),
                        null,
                        e)
            } catch (e: Exception) {
                // Any other exception gets code -1, so its message ends in ", -1".
                val message = e.javaClass.toString() + ": " + e.message + ", " + -1
                BdpHostResponse(-1,
                        message,
                        mBdpRequest.url,
                        BdpNetHeaders.getEmpty(),
                        null,
                        e)
            }
        } ?: run {
            // With no stored throwable this reads "null: null, -1", because toString on a null
            // class gives "null".
            val message = mThrowable?.javaClass.toString() + ": " + (mThrowable?.message) + ", " + -1
            BdpHostResponse(-1,
                    message,
                    mBdpRequest.url,
                    BdpNetHeaders.getEmpty(),
                    null,
                    mThrowable)
        }
    }

    /**
     * Returning null here makes the constructor record a RuntimeException instead of building a
     * call.
     */
    open fun generateTTNetApi(baseUrl: String): BdpTTNetRetrofitApi? {
        return d.a(baseUrl, BdpTTNetRetrofitApi::class.java)
    }

    private fun generateDefaultRequestBody(): h {
        return f(null, ByteArray(0))
    }

    override fun collectMetric(): BdpNetworkMetric {
        // Collection on such a call has to run before the metrics are read below.
        if (mCall is m) {
            (mCall as m).doCollect()
        }
        // Null until execute has stored a response, in which case a default BdpNetworkMetric is
        // returned.
        val source = mSSResponse?.a()?.g()
        if (source is a_2) {
            var metric: RetrofitMetrics? = null
            // The request's RetrofitMetrics are optional, and null is passed on when there are
            // none.
            mCall?.let { call ->
                metric = call.request()?.metrics
            }
            return BdpTTNetHelper.convertNetworkMetric(source, metric)
        }
        return BdpNetworkMetric()
    }

    override fun cancel() {
        mCall?.cancel()
    }


}
