/*
 * Mutable event holder; the event type and all three id fields stay 0 until a sender sets them.
 */
package com.ss.android.article.base.feature.app.jsbridge

/**
 * 话题任务相关事件，[mEventType] 为下列 TYPE_* 之一
 */
class TikTokChallengeEvent {
    companion object {
        const val TYPE_MEDIA_ID_PREPARED = 1
        const val TYPE_MEDIA_DELETED = 2
        const val TYPE_TASK_ID_DELETED = 3
        const val TYPE_BACKGROUND_NO_WIFI = 4
    }

    /**
     * Meant to be one of the four TYPE_* codes; 0 matches none of them.
     */
    var mEventType = 0
    var mMediaId = 0L
    var mChallengeMediaId = 0L
    var mChallengeTaskId = 0L

}
