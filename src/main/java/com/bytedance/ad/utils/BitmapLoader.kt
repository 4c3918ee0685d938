/*
 * Fetches and decodes an image from a URL string through Fresco's image pipeline and reports the
 * bitmap or a failure to an optional callback. loadBitmap builds a request that auto-rotates,
 * allows a full network fetch and enables progressive rendering. It then subscribes to the
 * pipeline's data source, and the subscriber passes each result on to BitmapCallback.
 */
package com.bytedance.ad.utils

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 * A null callback is allowed; the image is then still fetched, but the result is dropped.
 */
class BitmapLoader constructor(val callback: BitmapCallback?) {
    fun loadBitmap(url: String) {
        val uri = Uri.parse(url)
        val decodeOptions = ImageDecodeOptions.newBuilder().build()
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
            .setImageDecodeOptions(decodeOptions)
            .setRotationOptions(RotationOptions.autoRotate())
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            .setProgressiveRenderingEnabled(true)
            .build()
        // CallerThreadExecutor runs the subscriber on whichever thread delivers the result, so
        // callbacks may arrive off the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)
            .subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    if (bitmap != null) {
                        callback?.onSuccess(bitmap)
                    }
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    callback?.onFailure()
                }
            }, com.facebook.common.executors.CallerThreadExecutor.getInstance())
    }

    interface BitmapCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onFailure()
    }
}
