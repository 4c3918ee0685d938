/*
 * Mutable data holder for a feed ad view's bounds, view and video sizes, animation and autoplay
 * flags, image load result, and why a top-view video could not continue playing; every property
 * has a default, so a model can be built empty and filled in later.
 */
package com.ss.android.newmedia.splash

import android.graphics.Rect

import com.bytedance.article.common.model.ad.feed.FeedAd

data class SplashFeedModel(var canShowAnim: Boolean = false,
                           var hasTopViewData: Boolean = false,
                           var canAutoPlayVideo: Boolean = false,
                           var viewRect: Rect? = null,
                           var viewWidth: Int = 0,
                           var viewHeight: Int = 0,
                           var videoWidth: Int = 0,
                           var videoHeight: Int = 0,
                           var feedAd: FeedAd? = null,
                           /**
                            * One of the TOPVIEW_CONTINUE_PLAY_* constants
                            */
                           var continuePlayFailTpye: Int = TOPVIEW_CONTINUE_PLAY_FAIL_OTHER,
                           var continuePlayFailMsg: String? = "",
                           var imageLoadSuccess: Boolean = false) {

    /**
     * Outcome codes for continuePlayFailTpye; its default is TOPVIEW_CONTINUE_PLAY_FAIL_OTHER, so
     * a model not explicitly set to TOPVIEW_CONTINUE_PLAY_NORMAL reads as a failure.
     */
    companion object {
        const val TOPVIEW_CONTINUE_PLAY_FAIL_PERCENT = 1
        const val TOPVIEW_CONTINUE_PLAY_FAIL_NO_WIFI = 2
        const val TOPVIEW_CONTINUE_PLAY_FAIL_OTHER = 3
        const val TOPVIEW_CONTINUE_PLAY_NORMAL = 0
    }
}
