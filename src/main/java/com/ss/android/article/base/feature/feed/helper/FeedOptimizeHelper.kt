/*
 * Keeps a one-shot preload flag and reads preload sizes from feed settings. feedPreLoadList clears
 * the flag, feedPreLoadEnable reports it, and resetFeedPreLoadOption sets it again.
 */
package com.ss.android.article.base.feature.feed.helper

import com.bytedance.services.ttfeed.settings.TTFeedSettingsManager

class FeedOptimizeHelper{

    //为preload使用，为true时，才执行下面if逻辑
    private var preLoadEnable = true

    fun feedPreLoadList() {
        if (preLoadEnable) {
            preLoadEnable = false
        }
    }

    fun resetFeedPreLoadOption() {
        preLoadEnable = true
    }

    fun feedPreLoadEnable(): Boolean {
        return preLoadEnable
    }

    /**
     * 预加载时的缓存条目数
     */
    val preLoadNum: Int
        get() = TTFeedSettingsManager.getInstance().feedPreLoadNum

    /**
     * Both counts are read from settings on each access, so setting changes apply without
     * rebuilding this helper.
     */
    val preLoadPullUpCount: Int
        get() = TTFeedSettingsManager.getInstance().feedPreLoadPullUpCount

}
