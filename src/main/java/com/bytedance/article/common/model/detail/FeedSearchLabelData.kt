/*
 * Pairs an article group id with its search labels and an animation flag.
 */
package com.bytedance.article.common.model.detail

data class FeedSearchLabelData(
    val searchInfo: List<FeedLabelInfo>,
    var showFeedLabelAnimation: Boolean,
    val articleGroupId: Long,
)
