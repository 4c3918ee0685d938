/*
 * When run, posts dislikeClose(true) to the fragment's handler, but only if the fragment has a
 * context and the app is not in the foreground.
 */
package com.ss.android.article.base.feature.feed.activity

import com.bytedance.article.baseapp.common.AppDataManager

internal class FeedOnStopRunnable(private val fragment: FeedCommonFuncFragment2<*>) : Runnable {
    override fun run() {
        if (fragment.context != null && !AppDataManager.isAppForeground()) {
            fragment.handler.post {
                fragment.dislikeClose(true)
            }
        }
    }
}
