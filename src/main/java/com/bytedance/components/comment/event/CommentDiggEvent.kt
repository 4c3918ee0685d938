/*
 * Carries a digg state change for one comment and reply id, holding the activity only weakly.
 */
package com.bytedance.components.comment.event

import android.app.Activity
import java.lang.ref.WeakReference

data class CommentDiggEvent(
    val weakActivity: WeakReference<Activity>,
    val isDigg: Boolean,
    val commentId: Long,
    val replyId: Long
)
