/*
 * Pauses the Fresco image pipeline when the list is flung fast vertically.
 */
package com.ss.android.article.base.feature.feed.activity

import android.support.v7.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco

/**
 * 快速滑动时暂停加载图片
 */
class DoOnViewCreatedFlingListener : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        // Only vertical speed counts: velocityY of -12000 pauses, 8000 does not.
        if (Math.abs(velocityY) > 10000) {
            Fresco.getImagePipeline().pause()
        }
        // Returning false leaves the fling to the default handling.
        return false
    }
}
