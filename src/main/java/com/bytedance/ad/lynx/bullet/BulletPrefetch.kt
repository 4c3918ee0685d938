/*
 * Exposes a shared instance and a request interface with get, post and postForm methods. Each
 * method takes a URL, a forward flag, optional headers and an extra value, and returns a call
 * typed with a nullable String.
 */
package com.bytedance.ad.lynx.bullet

import com.bytedance.retrofit2.b_2
import com.bytedance.retrofit2.http.a_2
import com.bytedance.retrofit2.http.ae
import com.bytedance.retrofit2.http.b
import com.bytedance.retrofit2.http.d
import com.bytedance.retrofit2.http.g
import com.bytedance.retrofit2.http.h
import com.bytedance.retrofit2.http.l
import com.bytedance.retrofit2.http.t

/**
 * 预拉取接口
 */
class BulletPrefetch private constructor() {

    companion object {
        val instance: BulletPrefetch = BulletPrefetch()
    }

    interface PrefetchApi {
        @h
        operator fun get(
                @ae url: String?,
                @a_2 forward: Boolean,
                @l headers: List<com.bytedance.retrofit2.client.a_2>?,
                @d extra: Any?
        ): b_2<String?>

        @t
        fun post(
                @ae url: String?,
                @a_2 forward: Boolean,
                @l headers: List<com.bytedance.retrofit2.client.a_2>?,
                @b data: com.bytedance.retrofit2.mime.f?,
                @d extra: Any?
        ): b_2<String?>

        /**
         * Unlike post, the body here is a mutable string map rather than a single body object, and
         * the method carries one more annotation.
         */
        @g
        @t
        fun postForm(
                @ae url: String?,
                @a_2 forward: Boolean,
                @l headers: List<com.bytedance.retrofit2.client.a_2>?,
                @b data: MutableMap<String, String>?,
                @d extra: Any?
        ): b_2<String?>
    }

}
