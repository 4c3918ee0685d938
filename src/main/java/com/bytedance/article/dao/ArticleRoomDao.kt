/*
 * Declares Room SQL for the article table: single-entity writes, cache trimming by max_behot_time,
 * lookups by ids, and bookkeeping for rows flagged in_offline_pool. Trimming is a two-step pair:
 * queryExpiredCacheBehotTime finds a cutoff, then a delete method removes rows at or below it.
 */
package com.bytedance.article.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.IGNORE
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.bytedance.android.ttdocker.article.Article
import com.bytedance.android.ttdocker.article.ArticleEntity
import com.bytedance.android.ttdocker.article.SimpleArticle

@SuppressWarnings(value = ["AndroidJdkLibsChecker"])
@Dao
internal interface ArticleRoomDao {
    /**
     * SQLite REPLACE deletes the conflicting row and inserts the new one; the return is the new
     * row id.
     */
    @Insert(onConflict = REPLACE)
    fun insertOrReplace(article : ArticleEntity) : Long

    /**
     * IGNORE leaves an existing row untouched, and Room then returns -1 instead of a row id.
     */
    @Insert(onConflict = IGNORE)
    fun insertOrIgnore(article : ArticleEntity) : Long

    @Update
    fun update(article : ArticleEntity) : Int

    @Delete
    fun delete(article : ArticleEntity) : Int


    @Query(value = "SELECT COUNT(*) FROM article")
    fun queryCount() : Int

    /**
     * Skips the newest cacheSize rows and reads the next one. For example, cacheSize 200 yields
     * the 201st highest value, so deleting at or below it keeps at most 200 rows, fewer when ties
     * straddle the cutoff. With 200 rows or fewer, the query finds no row.
     */
    @Query(value = "SELECT max_behot_time FROM article ORDER BY max_behot_time DESC  LIMIT :cacheSize, 1")
    fun queryExpiredCacheBehotTime(cacheSize: Int): Long

    @Query(value = "DELETE FROM article WHERE max_behot_time <= :leastBehotTime")
    fun deleteExpiredCacheEntities(leastBehotTime: Long): Int

    /**
     * Uses the same cutoff, but rows whose key is in list survive.
     */
    @Query(value = "DELETE FROM article WHERE max_behot_time <= :leastBehotTime  AND key NOT IN (:list)")
    fun deleteExpiredCacheEntitiesNotInKey(
        leastBehotTime: Long, list: List<String>
    ): Int

    /**
     * All three ids must match; returns null when no row does.
     */
    @Query(value = "SELECT * FROM article WHERE group_id = :groupId AND item_id = :itemId AND ad_id = :adId")
    fun queryArticle(groupId: Long, itemId: Long, adId: Long): Article?

    @Query(value = "SELECT * FROM article WHERE group_id = :groupId")
    fun queryArticles(groupId: Long): List<Article?>

    /**
     * Finds the oldest behot_time among offline-pool rows.
     */
    @Query(value = "SELECT behot_time FROM article WHERE in_offline_pool = 1 ORDER BY behot_time ASC  LIMIT 1")
    fun queryOldestOfflinePoolBehotTime(): Long

    /**
     * Selects by article_source = 1 rather than by the in_offline_pool flag, and returns at most
     * the 1000 newest group ids by behot_time.
     */
    @Query(value = "SELECT group_id FROM article WHERE article_source = 1 ORDER BY behot_time DESC  LIMIT 1000")
    fun queryOfflinePoolArticlesGIds(): List<Long>

    @Query(value = "SELECT COUNT(*) FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0")
    fun queryOfflineArticleCount(): Integer

    @Query(value = "DELETE FROM article WHERE behot_time <= :leastBehotTime AND in_offline_pool = 1")
    fun deleteExpiredOfflinePoolEntities(leastBehotTime: Long): Int

    @Query(value = "DELETE FROM article WHERE in_offline_pool = 1")
    fun deleteAllOfflinePoolEntities(): Int

    /**
     * Returns offline-pool rows with offline_pool_client_show = 0, newest behot_time first.
     */
    @Query(value = "SELECT * FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0 ORDER BY behot_time DESC ")
    fun queryOfflinePoolArticles(): List<Article>

    /**
     * This query, the next one and the useful count split the unshown offline rows by
     * offline_pool_download_status values 0, 1 and 2. This one picks the single newest row by
     * max_behot_time.
     */
    @Query(value = "SELECT * FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0 AND offline_pool_download_status = 0 ORDER BY max_behot_time DESC  LIMIT 1")
    fun queryFirstNoDetailArticle(): Article?

    @Query(value = "SELECT * FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0 AND offline_pool_download_status = 1 ORDER BY max_behot_time DESC  LIMIT 1")
    fun queryFirstImageNotDownloadArticle(): Article?

    @Query(value = "SELECT COUNT(*) FROM article WHERE in_offline_pool = 1 AND offline_pool_client_show = 0 AND offline_pool_download_status = 2")
    fun queryUsefulOfflineArticleCount(): Integer

    /**
     * Rows whose is_user_repin is NULL are also kept, because the comparison is not true for NULL.
     */
    @Query(value = "DELETE FROM article WHERE is_user_repin != 1")
    fun deleteAllUnrepined(): Int

    /**
     * Reads only the user-state and timing columns into SimpleArticle, matched on all three ids.
     */
    @Query(value = "SELECT is_user_repin, is_user_digg, is_user_bury, digg_count, bury_count, user_repin_time, read_timestamp, max_behot_time, is_user_dislike, is_ban_comment, web_type_load_time, web_tc_load_time FROM article WHERE group_id = :groupId AND item_id = :itemId AND ad_id = :adId")
    fun querySimpleArticle(groupId: Long, itemId: Long, adId: Long): SimpleArticle?

    @Query(value = "DELETE FROM article WHERE key IN (:keys) ")
    fun deleteArticleEntityByKey(keys: List<String>): Int
}
