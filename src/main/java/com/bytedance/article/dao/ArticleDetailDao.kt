/*
 * Adds to the Room detail queries a lookup by a SpipeItem with a full flag, and an update of one
 * detail's cache token and expiry.
 */
package com.bytedance.article.dao

import com.bytedance.android.ttdocker.article.ArticleDetail
import com.ss.android.model.SpipeItem

internal interface ArticleDetailDao : ArticleDetailRoomDao {
    fun queryDetail(idInfo: SpipeItem, full: Boolean): ArticleDetail?

    fun updateDetail(groupId: Long, itemId: Long, cacheToken: String, timestamp: Long, expireSeconds: Long): Int
}
