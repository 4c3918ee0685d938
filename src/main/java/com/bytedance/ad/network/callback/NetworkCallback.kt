package com.bytedance.ad.network.callback

import com.bytedance.ad.network.entity.BaseResponse

/**
 * Answer of one request made through a business Api object, delivered on the main thread:
 * onSuccess for an envelope the server marks successful, onFail for one it refuses (or that can't
 * be read), onError when no answer came.
 */
abstract class NetworkCallback<T> {
    abstract fun onSuccess(response: BaseResponse<T>)

    open fun onFail(response: BaseResponse<T>?, message: String?) {
    }

    open fun onError(throwable: Throwable?) {
    }
}
