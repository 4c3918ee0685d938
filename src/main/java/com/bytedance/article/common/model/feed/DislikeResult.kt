/*
 * Holds a dislike outcome: two flags that default to false, plus an optional ItemIdInfo.
 */
package com.bytedance.article.common.model.feed

import com.ss.android.model.ItemIdInfo

data class DislikeResult (
        var consume: Boolean = false,
        var dislike : Boolean = false,
        var itemInfo: ItemIdInfo? = null
)
