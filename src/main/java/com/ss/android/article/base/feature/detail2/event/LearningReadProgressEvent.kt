/*
 * Immutable value pairing an item id with its current read progress.
 */
package com.ss.android.article.base.feature.detail2.event

data class LearningReadProgressEvent(
        val itemId: String,
        val currentProgress: Integer
)
