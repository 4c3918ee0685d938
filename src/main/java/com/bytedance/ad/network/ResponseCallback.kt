/*
 * Lifecycle for a paired request: onStart, onSuccess or onError, then onFinish; onError defaults
 * to no-op.
 */
package com.bytedance.ad.network

import org.json.JSONException

abstract class ResponseCallback<Data1,Data2> {

    abstract fun onStart()

    open fun onError(error: ResponseError){

    }

    @Throws(JSONException::class)
    abstract fun onSuccess(data1: Data1, data2: Data2)

    abstract fun onFinish()
}
