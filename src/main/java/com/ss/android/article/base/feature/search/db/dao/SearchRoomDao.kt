/*
 * Room queries for the search tables. search_word holds history words keyed by type and ordered by
 * timestamp. search_hint holds hint words, which are cleared and then bulk-inserted as a whole.
 */
package com.ss.android.article.base.feature.search.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.ss.android.article.base.feature.search.db.model.SearchHintEntity
import com.ss.android.article.base.feature.search.db.model.SearchWordEntity
import io.reactivex.Flowable

@Dao
interface SearchRoomDao {

    /**
     * Room re-emits on this Flowable whenever search_word changes, giving the newest words of one
     * type, up to limit.
     */
    @Query("SELECT search_word FROM search_word WHERE type = :type ORDER BY timestamp DESC LIMIT :limit")
    fun getHistoryRecordListByFlowable(type: Int, limit: Int): Flowable<List<String>>?

    @Query("SELECT search_word FROM search_word WHERE type = :type ORDER BY timestamp DESC LIMIT :limit")
    fun getHistoryRecordList(type: Int, limit: Int): MutableList<String>

    /**
     * The unique (type, search_word) index limits this to zero or one row.
     */
    @Query("SELECT * FROM search_word WHERE type = :type and search_word = :wordStr")
    fun getAppointedHistoryRecords(type: Int, wordStr: String?): MutableList<SearchWordEntity>

    /**
     * In SQLite, LIMIT offset, 1 skips the newest limit rows. With limit 10, this returns the 11th
     * newest row, or null when there are 10 or fewer.
     */
    @Query("SELECT * FROM search_word WHERE type = :type ORDER BY timestamp DESC LIMIT :limit, 1")
    fun getFirstExpiredHistoryRecord(type: Int, limit: Int): SearchWordEntity?

    @Query("SELECT * FROM search_hint")
    fun getSearchHintList(): MutableList<SearchHintEntity>

    @Query("DELETE FROM search_word WHERE type = :type and search_word = :wordStr")
    fun deleteHistoryRecord(type: Int, wordStr: String?)

    @Query("DELETE FROM search_word WHERE type = :type")
    fun clearHistoryRecordByType(type: Int)

    /**
     * Deletes every row of the type whose timestamp is less than or equal to time. Passing the
     * timestamp from getFirstExpiredHistoryRecord drops that row and all older ones.
     */
    @Query("DELETE FROM search_word WHERE type = :type and timestamp <= :time")
    fun clearHistoryRecordByTypeAndTime(type: Int, time: Long)

    /**
     * The unique (type, search_word) index makes REPLACE overwrite an existing word of the same
     * type. This is how a repeated search gets its new timestamp.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistoryRecord(searchWordEntity: SearchWordEntity)

    @Query("DELETE FROM search_hint")
    fun clearAllSearchHintWords()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSearchHintWordList(searchHintEntityList: MutableList<SearchHintEntity>)

}
