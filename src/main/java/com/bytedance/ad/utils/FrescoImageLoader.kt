/*
 * Loads an image into a SimpleDraweeView through Fresco, downsampling it to the given size and
 * decoding it with the shared RGB_565 options. The String overload parses the URL and hands off to
 * the Uri overload, which builds the request and swaps in a new controller.
 */
package com.bytedance.ad.utils

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

object FrescoImageLoader {

    /**
     * RGB_565 stores two bytes per pixel instead of four and gives up the alpha channel.
     */
    private val decodeOptions = ImageDecodeOptions(ImageDecodeOptionsBuilder().setBitmapConfig(Bitmap.Config.RGB_565))

    fun loadImage(simpleDraweeView: SimpleDraweeView, url: String?, width: Int, height: Int) {
        if (url == null) return
        val uri = Uri.parse(url)
        loadImage(simpleDraweeView, uri, width, height)
    }

    fun loadImage(simpleDraweeView: SimpleDraweeView, uri: Uri?, width: Int, height: Int) {
        // A null Uri or a zero dimension returns without touching the view's current controller.
        if (uri == null || width == 0 || height == 0) return
        val request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(ResizeOptions(width, height))
                .setImageDecodeOptions(decodeOptions)
                .setProgressiveRenderingEnabled(true)
                .build()
        simpleDraweeView.controller = Fresco.newDraweeControllerBuilder().setOldController(simpleDraweeView.controller)
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build()
    }
}
