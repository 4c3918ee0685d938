/*
 * Callback for asynchronous requests: it receives either the finished result or the task that was
 * aborted.
 */
package com.bytedance.bdp.appbase.service.protocol.request.entity.http

interface HttpRequestCallback {
    fun onRequestFinish(requestResult: HttpRequestResult)
    fun onRequestAbort(requestTask: HttpRequestTask)
}
