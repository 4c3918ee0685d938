/*
 * Runs a network call with retries under one overall timeout and turns the outcome into a
 * ResultHolder for the caller. Builder setters change the shared settings before execute or
 * executeSimple, which both go through executeInternal. executeInternal wraps retryCall, which
 * issues the call through retryAwait and enqueueAndAwait until one attempt returns or the attempts
 * run out. Subclasses supply the text for thrown errors and the handling of error messages, and
 * may observe each response in onResponse.
 */
package com.bytedance.ad.network

import com.bytedance.retrofit2.ab
import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.e
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

abstract class AbsRequestBuilder<BaseRes : ApiResponse<Data>, Data> (private val call: b_2<BaseRes>) {
    private var shouldReport = false
    private var failAction: ((BaseRes?) -> Unit)? = null
    /**
     * This is the total number of attempts, not extra retries: with 1, retryCall makes a single
     * attempt.
     */
    private var retryCount = 1 // 默认重试 0 次
    /**
     * Bounds all attempts and waits together, not each attempt on its own.
     */
    private var timeoutMillis = 10000L // 默认超时 10s
    /**
     * Wait after each failed attempt except the last.
     */
    private var retryIntervalMillis = 300L // 默认重试间隔 300ms

    companion object

    fun setShouldReport(value: Boolean): AbsRequestBuilder<BaseRes, Data> {
        this.shouldReport = value
        return this
    }

    fun setFailAction(action: (BaseRes?) -> Unit): AbsRequestBuilder<BaseRes, Data> {
        this.failAction = action
        return this
    }

    fun setRetryCount(count: Int): AbsRequestBuilder<BaseRes, Data> {
        if (count < 1) {
            throw IllegalArgumentException("AbsRequestBuilder: 重试次数至少为1")
        }
        this.retryCount = count
        return this
    }

    /**
     * Returns only the data, which is null when the request fails; block runs only on a valid
     * response.
     */
    suspend fun execute(block: (suspend (Data?) -> Unit)? = null): Data? {
        val holder = executeInternal(block)
        return holder.data
    }

    // 仅发起网络请求，不执行成功回调
    suspend fun executeSimple(): ResultHolder<Data, BaseRes> {
        return executeInternal(null)
    }


    private suspend fun executeInternal(
        block: (suspend (Data?) -> Unit)?
    ): ResultHolder<Data, BaseRes> {
        val beginTimeStamp = System.currentTimeMillis()
        var response: ab<BaseRes>? = null
        var error: Throwable? = null
        try {
            // With retryCount 3, for example, up to three attempts and two 300 ms waits must all
            // finish within 10 s, or a TimeoutCancellationException is caught below.
            response = withTimeout(timeoutMillis) {
                retryCall(retryCount, retryIntervalMillis, call)
            }
            NetworkLogger.logInfo("execute success, time consuming: ${System.currentTimeMillis() - beginTimeStamp}", call)
        } catch (e: Exception) {
            // A cancelled caller stops here; only the timeout goes on as an error.
            if (e is CancellationException && e !is TimeoutCancellationException) {
                throw e
            }
            NetworkLogger.logError("exception: $e, time consuming: ${System.currentTimeMillis() - beginTimeStamp}", call)
            // Both the overall timeout and a socket timeout from the last attempt are turned into
            // NetworkTimeoutException.
            error = if (e is TimeoutCancellationException || e is SocketTimeoutException) {
                NetworkTimeoutException()
            } else {
                e
            }
        }
        // Runs before the holder is built, with a null response when no attempt returned.
        onResponse(response, call)
        if (response != null) {
            val networkHolder = ResultHolder<Data, BaseRes>()
            val body = response.e()
            networkHolder.baseRes = body
            // The result is valid only if d() is true, the value of e() is non-null, and its
            // isSuccess holds.
            if (!response.d() || body == null || !body.isSuccess) {
                networkHolder.valid = false
                NetworkLogger.logInfo("response error", call)
                if (response.d() && body != null) {
                    networkHolder.data = body.data
                    networkHolder.code = body.code
                    networkHolder.message = body.message ?: defaultErrorMessage()
                } else if (response.d() && body == null) {
                    // 请求成功，但是 body 为空。
                    networkHolder.message = defaultErrorMessage()
                } else {
                    // 请求失败
                    networkHolder.code = response.b()
                    networkHolder.message = body?.message ?: defaultErrorMessage()
                    networkHolder.data = body?.data
                }
                if (shouldReport) {
                    // onErrorMessage is called on the main dispatcher, then execution goes on in
                    // the caller's context.
                    withContext(Dispatchers.Main) {
                        onErrorMessage(networkHolder.message)
                    }
                }
                // failAction receives the value of e(), which may be null.
                failAction?.invoke(response.e())
                return networkHolder
            }
            networkHolder.valid = true
            networkHolder.data = body.data
            networkHolder.code = body.code
            networkHolder.message = body.message ?: ""
            NetworkLogger.logInfo("response success", call)
            // The success callback runs only here, after the holder is filled and before it is
            // returned.
            block?.invoke(networkHolder.data)
            return networkHolder
        } else {
            val networkHolder = ResultHolder<Data, BaseRes>()
            networkHolder.valid = false
            // A null response means an exception was caught, so the subclass turns that error into
            // text.
            networkHolder.message = toErrorMessage(error)
            if (shouldReport) {
                withContext(Dispatchers.Main) {
                    onErrorMessage(networkHolder.message)
                }
            }
            failAction?.invoke(null)
            return networkHolder
        }
    }

    private suspend fun retryCall(
        times: Int, timeoutMillis: Long, call: b_2<BaseRes>
    ): ab<BaseRes> {
        var sequence = 1
        // Each attempt but the last is made here, and a failure is logged and followed by a wait.
        // The final attempt below lets its exception escape to executeInternal.
        repeat(times - 1) {
            NetworkLogger.logInfo("execute begin, sequence: $sequence", call)
            val beginTimeStamp = System.currentTimeMillis()
            try {
                return retryAwait(call)
            } catch (e: Exception) {
                NetworkLogger.logError("execute exception: $e, sequence: $sequence, time consuming: ${System.currentTimeMillis() - beginTimeStamp}", call)
                sequence++
                delay(timeoutMillis)
            }
        }
        NetworkLogger.logInfo("execute begin, sequence: $sequence", call)
        return retryAwait(call)
    }

    private suspend fun retryAwait(call: b_2<BaseRes>): ab<BaseRes> {
        // A call that has already executed is not enqueued again; a clone of it is used instead.
        return if (!call.isExecuted) {
            enqueueAndAwait(call)
        } else {
            enqueueAndAwait(call.clone())
        }
    }

    private suspend fun enqueueAndAwait(call: b_2<BaseRes>): ab<BaseRes> {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : e<BaseRes> {
                // The two overloads of a() resume the coroutine with either the response or the
                // thrown error.
                override fun a(call: b_2<BaseRes>, response: ab<BaseRes>) {
                    continuation.resume(response)
                }

                override fun a(call: b_2<BaseRes>, e: Throwable) {
                    continuation.resumeWithException(e)
                }
            })
        }
    }

    abstract fun toErrorMessage(error: Throwable?): String

    open fun onResponse(response: ab<BaseRes>?, call: b_2<BaseRes>) {}

    /**
     * Fallback text used when neither the response nor the value of e() gives a message.
     */
    private fun defaultErrorMessage(): String {
        return "网络出错"
    }

    abstract fun onErrorMessage(message: String?)
}
