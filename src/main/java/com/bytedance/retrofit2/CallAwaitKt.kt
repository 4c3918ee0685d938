/*
 * Bridges the callback-based b_2 call to suspending functions. Each await variant suspends in
 * suspendCancellableCoroutine, ties cancellation to cancel() on the call, and enqueues a callback
 * object implementing e: its Throwable overload of a always resumes with that exception, while its
 * ab overload decides per variant between a value and an exception.
 */
package com.bytedance.retrofit2

import kotlin.KotlinNullPointerException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Extensions to adapt calls to Kotlin Coroutines:
 * - await() : the response body, failing when it is null
 * - awaitNullable() : the response body, which may be null
 * - awaitResponse() : the whole response
 */

suspend fun <T: Any> b_2<T>.await(): T {
    // The cancellation hook is installed before enqueue, so cancelling the waiting coroutine also
    // cancels the call in flight.
    return suspendCancellableCoroutine<T> { cancellableContinuation ->
        cancellableContinuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : e<T> {
            override fun a(call: b_2<T>, response: ab<T>) {
                // When response.d() is false, the whole response is wrapped in HttpException and
                // no body is read.
                if (response.d()) {
                    val body = response.e()
                    if (body == null) {
                        // The request must carry a tag of type o or the !! throws; the result of
                        // its a() gives the class and method names for the message, so a method
                        // get on a class named Api yields "Response from Api.get was null but
                        // response body type was declared as non-null".
                        val invocation = call.request().tag(o::class.java)!!
                        val method = invocation.a()
                        val e = KotlinNullPointerException("Response from " +
                            method.declaringClass.name +
                            '.' +
                            method.name +
                            " was null but response body type was declared as non-null")
                        cancellableContinuation.resumeWithException(e)
                    } else {
                        cancellableContinuation.resume(body)
                    }
                } else {
                    cancellableContinuation.resumeWithException(HttpException(response))
                }
            }

            override fun a(call: b_2<T>, t: Throwable) {
                cancellableContinuation.resumeWithException(t)
            }
        })
    }
}

suspend fun <T: Any> b_2<T>.awaitNullable(): T? {
    return suspendCancellableCoroutine<T?> { cancellableContinuation ->
        cancellableContinuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : e<T> {
            override fun a(call: b_2<T>, response: ab<T>) {
                if (response.d()) {
                    // A null body resumes with null here instead of failing.
                    cancellableContinuation.resume(response.e())
                } else {
                    cancellableContinuation.resumeWithException(HttpException(response))
                }
            }

            override fun a(call: b_2<T>, t: Throwable) {
                cancellableContinuation.resumeWithException(t)
            }
        })
    }
}

suspend fun <T: Any> b_2<T>.awaitResponse(): ab<T> {
    return suspendCancellableCoroutine<ab<T>> { cancellableContinuation ->
        cancellableContinuation.invokeOnCancellation {
            cancel()
        }
        enqueue(object : e<T> {
            override fun a(call: b_2<T>, response: ab<T>) {
                // Any response resumes normally, whatever d() returns; only the failure callback
                // throws.
                cancellableContinuation.resume(response)
            }

            override fun a(call: b_2<T>, t: Throwable) {
                cancellableContinuation.resumeWithException(t)
            }
        })
    }
}

/**
 * Suspends, then resumes the caller with the given exception from the default dispatcher.
 */
suspend fun resumeWithError(e: Exception): Nothing {
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            continuation.intercepted().resumeWithException(e)
        })
        // Returning this marker tells the runtime the coroutine is suspended; the dispatched
        // runnable later resumes it through its own interceptor via intercepted().
        COROUTINE_SUSPENDED
    }
}
