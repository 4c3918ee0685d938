/*
 * Declares Room operations on the article_detail table: a replacing insert, a delete, a lookup by
 * group and item id, and a sweep that removes details whose article row is gone.
 */
package com.bytedance.article.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

import com.bytedance.android.ttdocker.article.ArticleDetail
import com.bytedance.android.ttdocker.article.ArticleDetailEntity

@SuppressWarnings(value = ["AndroidJdkLibsChecker"])
@Dao
internal interface ArticleDetailRoomDao {
    /**
     * REPLACE overwrites a detail with the same primary key; the returned Long is the row id.
     */
    @Insert(onConflict = REPLACE)
    fun insertDetail(detailEntity: ArticleDetailEntity): Long

    @Delete
    fun delete(entity: ArticleDetailEntity): Int

    /**
     * Removes every detail that has no article row matching both group_id and item_id, so a detail
     * outlives its article only until this runs.
     */
    @Query(value = "DELETE FROM article_detail WHERE NOT EXISTS (SELECT * FROM article WHERE article.group_id = article_detail.group_id AND article.item_id = article_detail.item_id)")
    fun deleteExpiredCacheDetails(): Int

    @Query(value = "SELECT * FROM article_detail WHERE group_id = :groupId AND item_id = :itemId")
    fun queryDetail(groupId: Long, itemId: Long): ArticleDetail?
}
