/*
 * Declares a service that loads a URL and reports the response code, data chunks, the end or a
 * failure to a callback.
 */
package com.bytedance.sonic.audio

import com.bytedance.sonic.base.service.SonicService

interface HttpLoaderService : SonicService {
    interface LoadCallback {
        fun onResponse(code: Int)
        fun onEnd()
        fun onFailure(error: Error)
        fun onData(buf: ByteArray, size: Int)
    }

    fun load(url: String, callback: LoadCallback)
}
