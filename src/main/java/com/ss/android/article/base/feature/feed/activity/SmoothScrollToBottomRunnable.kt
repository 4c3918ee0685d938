/*
 * Scrolls the feed list to its final position at speed 4.0f.
 */
package com.ss.android.article.base.feature.feed.activity

import com.bytedance.android.feedayers.view.FeedRecyclerView

internal class SmoothScrollToBottomRunnable(
        private val recyclerView: FeedRecyclerView,
        private val fragment: FeedCommonFuncFragment2<*>
) : Runnable {
    override fun run() {
        // If data is null, nothing scrolls.
        fragment.data?.run {
            // Example: 10 items, 1 header and 1 footer give target 11, the last index.
            recyclerView.smoothScrollToPositionFromTopWithSpeed(
                    this.size + recyclerView.headerViewsCount +
                            recyclerView.footerViewsCount - 1, 4.0f)
        }
    }
}
