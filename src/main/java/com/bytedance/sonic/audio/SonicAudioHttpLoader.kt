/*
 * Starts an HTTP load from the app's HttpLoaderService as soon as it is built. It passes the
 * response code, each data chunk with its size, the end and any failure to native code. Every call
 * it passes on carries the handle given at construction, and the app must have that service
 * registered first.
 */
package com.bytedance.sonic.audio

import com.bytedance.sonic.base.SonicApp

class SonicAudioHttpLoader(
    app: SonicApp,
    handle: Long,
    url: String,
) {
    private val mLoaderImpl = app.getService(HttpLoaderService::class.java)

    init {
        // Loading begins inside init, so callbacks may arrive before the caller of the constructor
        // or factory gets the instance back.
        mLoaderImpl.load(url, object : HttpLoaderService.LoadCallback {
            override fun onResponse(code: Int) {
                nativeOnResponse(handle, code)
            }

            override fun onData(buf: ByteArray, size: Int) {
                nativeOnData(handle, buf, size)
            }

            override fun onEnd() {
                nativeOnEnd(handle)
            }

            override fun onFailure(error: Error) {
                // A failure whose message is null passes the error's string form instead.
                nativeOnFailure(handle, error.message ?: error.toString())
            }
        })

    }

    companion object {
        @JvmStatic
        fun createAudioHttpLoader(app: SonicApp, handle: Long, url: String) : SonicAudioHttpLoader {
            return SonicAudioHttpLoader(app, handle, url);
        }
    }

    /**
     * Each external hook below gets the constructor's handle unchanged.
     */
    private external fun nativeOnResponse(handle: Long, code: Int)

    private external fun nativeOnEnd(handle: Long)

    private external fun nativeOnFailure(handle: Long, errMessage: String)

    private external fun nativeOnData(handle: Long, buf: ByteArray, size: Int)
}
