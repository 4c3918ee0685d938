/*
 * Holds an image to share, either as a file path on disk or as JPEG bytes, and writes both fields
 * into a Bundle or reads them back under fixed keys. Callers pick the source through one of the
 * constructors; the bitmap constructor compresses the bitmap into imageData. checkArgs accepts the
 * object when either source passes its own size limit.
 */
package com.zalrinex.android.share_sdk.entity

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Using with share image
 */
class MayaImageObject : IMediaObject {

    private val TAG = "MayaImageObject"

    private val IMAGE_COMPRESS_QUALITY = 85
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, the largest file length allowed for imagePath.
     */
    private val MAX_IMAGE_CONTENT_SIZE = 10 * 1024 * 1024
    /**
     * 460800 = 450 * 1024 bytes, a much tighter limit that applies only to in-memory imageData.
     */
    private val MAX_IMAGE_SIZE_USED_FOR_IM_SHARE = 460800 // 450KB

    // Image absolute path on disk
    var imagePath: String? = null

    // Image data as the share content
    var imageData: ByteArray? = null

    /**
     * Using with image path
     *
     * @param  imagePath image absolute path on disk
     */
    constructor(imagePath: String?) {
        this.imagePath = imagePath
    }

    constructor()

    /**
     * If compression throws, the exception is only printed and imageData stays null, so checkArgs
     * can then pass only through imagePath.
     */
    constructor(imageBitmap: Bitmap) {
        try {
            val baos = ByteArrayOutputStream()
            imageBitmap.compress(
                Bitmap.CompressFormat.JPEG,
                IMAGE_COMPRESS_QUALITY,
                baos
            )

            this.imageData = baos.toByteArray()

            baos.close()
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Using with image data
     *
     * @param  imageData image byte array as the share content
     */
    constructor(imageData: ByteArray?) {
        this.imageData = imageData
    }

    override fun type(): Int {
        return 2
    }

    override fun serialize(bundle: Bundle) {
        bundle.putString("maya_extra_image_path_message", imagePath)
        bundle.putByteArray("maya_extra_image_data_message", imageData)
    }

    override fun unserialize(bundle: Bundle) {
        imageData = bundle.getByteArray("maya_extra_image_data_message")
        imagePath = bundle.getString("maya_extra_image_path_message")
    }

    /**
     * The path check runs after the data check and can only set result to true, never clear it.
     * For example, 500000 bytes of data fails the 460800 limit, but an existing 2 MB file at
     * imagePath still returns true.
     */
    override fun checkArgs(): Boolean {
        var result = false
        if (imageData != null) {
            if (imageData!!.isNotEmpty()) {
                if (imageData!!.size <= MAX_IMAGE_SIZE_USED_FOR_IM_SHARE) {
                    result = true
                } else {
                    Log.e(TAG, "checkArgs failed, content is too large")
                }
            }
        }

        // A valid image file also makes the object valid
        if (!TextUtils.isEmpty(imagePath)) {
            val file = File(imagePath)
            if (!file.exists()) {
                Log.e(TAG, "checkArgs failed, file doesn't exist")
            } else if (file.length() > MAX_IMAGE_CONTENT_SIZE) {
                Log.e(TAG, "checkArgs failed, image content is too large")
            } else {
                result = true
            }
        }
        return result
    }
}
