package com.bytedance.ad.network

import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.retrofit2.b_2

/**
 * Wraps this call in an ApiCallback with the same data type.
 */
fun <D> b_2<BaseResponse<D>>.toApiCallback(): ApiCallback<D> {
    return ApiCallback(this)
}

/**
 * The same wrapping, called with the call as its argument.
 */
@JvmName("toApiCallbackOf")
fun <D> toApiCallback(call: b_2<BaseResponse<D>>): ApiCallback<D> = ApiCallback(call)
