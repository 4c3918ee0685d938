/*
 * Combines text fields, an optional thumbnail and one IMediaObject into a single share payload.
 * type forwards the media object's type code. checkArgs applies length limits to the optional
 * fields, then passes the final decision to the media object's own checkArgs.
 */
package com.zalrinex.android.share_sdk.entity

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.IOException

data class MayaMediaShareContent(
    // title
    var title: String? = null,

    var source: String? = null,

    // content
    var content: String? = null,

    // thumb url
    var thumbUrl: String? = null,

    // thumb data
    var thumbData: ByteArray? = null,

    var mediaObject: IMediaObject? = null

) {

    companion object {
        private const val TAG = "MayaMediaShareContent"
        /**
         * 32768 bytes (32 KB) is the cap for thumbData.
         */
        private const val MAX_THUMB_DATA_SIZE_USED_FOR_SHARE = 32768
    }

    /**
     * Returns 0 when no media object is set.
     */
    val type: Int
        get() = if (mediaObject != null) mediaObject!!.type() else 0

    /**
     * Replaces thumbData with the bitmap compressed as JPEG at quality 85. Exceptions from
     * compress are not caught here, but the stream is still closed.
     */
    fun setThumbImage(bitmap: Bitmap) {
        val baos = ByteArrayOutputStream()
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos)
            thumbData = baos.toByteArray()
        } finally {
            try {
                baos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Each limit applies only when its field is set, so null or empty fields pass and source is
     * never checked. For example, a 513-character title fails, while a null title passes.
     */
    fun checkArgs(): Boolean {
        if (thumbData != null && thumbData!!.isNotEmpty()) {
            if (thumbData!!.size > MAX_THUMB_DATA_SIZE_USED_FOR_SHARE) {
                Log.e(TAG, "checkArgs failed, thumbData is invalid")
                return false
            }
        }
        if (title != null && title!!.isNotEmpty()) {
            if (title!!.length > 512) {
                Log.e(TAG, "checkArgs failed, title is invalid")
                return false
            }
        }

        if (content != null && content!!.isNotEmpty()) {
            if (content!!.length > 1024) {
                Log.e(TAG, "checkArgs failed, content is invalid")
                return false
            }
        }

        if (!TextUtils.isEmpty(thumbUrl)) {
            if (thumbUrl!!.length > 1024) {
                Log.e(TAG, "checkArgs failed, mThumbUrl is invalid")
                return false
            }
        }

        if (mediaObject == null) {
            Log.e(TAG, "checkArgs failed, mediaObject is null")
            return false
        }
        // mediaObject is known to be non-null here, so the result is just mediaObject.checkArgs().
        return !(mediaObject != null && !mediaObject!!.checkArgs())
    }
}
