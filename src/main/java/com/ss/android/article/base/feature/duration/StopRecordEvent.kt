/*
 * Event for a stopRecord; cellId defaults to 0 and category to null.
 */
package com.ss.android.article.base.feature.duration

class StopRecordEvent(
        /**
         * @see [TYPE_GO_DETAIL] etc.
         */
        var type: String,
        var cellId: Long = 0L,
        var category: String? = null
)
