/*
 * Unlike the other services, @t here names no fixed path; callers pass a string named path, marked
 * @ae, plus a nullable map marked @b.
 */
package com.bytedance.ad.network.service

import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.ae
import com.bytedance.retrofit2.http.b
import com.bytedance.retrofit2.http.t

interface CommonService {
    @t
    fun post(@ae path: String, @b post: Map<String?, Any?>?): Call<BaseResponse<Any>>
}
