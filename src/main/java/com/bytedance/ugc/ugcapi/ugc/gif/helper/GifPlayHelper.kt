/*
 * Uses Fresco to check whether any request built for an Image already sits in the main disk cache.
 * It also sets animated drawables' loop count to 0, which Fresco treats as infinite looping.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.helper

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.ss.android.image.FrescoUtils
import com.ss.android.image.Image

/**
 * gif frame 动画工具类
 */
object GifPlayHelper {


    const val CATEGORY_PREFIX = "ugc_story_"

    /**
     * 检测给定的 Image 是否下载完毕
     */
    fun isDownloaded(image: Image?): Boolean {
        if (image == null) {
            return false
        }

        // An Image may yield several requests; one cached hit is enough, and an empty list returns
        // false.
        val requests = FrescoUtils.createImageRequests(image)

        for (request in requests) {
            if (isDownloaded(request)) {
                return true
            }
        }
        return false
    }

    /**
     * 检测给定的 ImageRequest 是否下载完毕
     */
    private fun isDownloaded(request: ImageRequest?): Boolean {
        if (request == null) {
            return false
        }
        // The key comes from the pipeline's own cache-key factory so it matches what Fresco
        // stores. Only the main file cache is consulted, so an image held only in memory counts as
        // not downloaded.
        val cacheKey = Fresco.getImagePipeline().cacheKeyFactory.getEncodedCacheKey(request, null)

        val imagePipelineFactory = ImagePipelineFactory.getInstance()
        return imagePipelineFactory.mainFileCache.hasKey(cacheKey)
    }


    fun modifyLoopCountIfNeed(drawable: AnimatedDrawable2?) {
        // Applies to every non-null drawable with no condition; a null drawable is ignored.
        drawable?.setLoopCount(0)
    }
}
