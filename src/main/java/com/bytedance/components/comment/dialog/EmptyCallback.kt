/*
 * A Callback whose onResponse and onFailure both do nothing, so the result of any call it is given
 * to is dropped.
 */
package com.bytedance.components.comment.dialog

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse

class EmptyCallback<T> : Callback<T> {
    override fun onFailure(call: Call<T>?, t: Throwable?) {
    }

    override fun onResponse(call: Call<T>?, response: SsResponse<T>?) {
    }

}
