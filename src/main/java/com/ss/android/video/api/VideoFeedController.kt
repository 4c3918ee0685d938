/*
 * Feed video hooks: a return-from-detail check and a dismiss animation by position.
 */
package com.ss.android.video.api

interface VideoFeedController {
    fun checkReturnFromDetail(): Boolean

    fun triggerDismissViewAnimate(pos: Int)
}
