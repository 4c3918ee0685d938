/*
 * Combines the Room impression queries with BaseDao into one DAO, adding a batch update with
 * save/delete flags and a per-session fetch-and-clear.
 */
package com.ss.android.action.impression.dao

import com.bytedance.base.dao.BaseDao
import com.ss.android.action.impression.ImpressionSaveData

interface ImpressionDao : ImpressionRoomDao, BaseDao {

    fun updateImpressionData(list: List<ImpressionSaveData>, saveNew: Boolean, deleteOld: Boolean)

    fun getAndClearImpressionList(sessionId: Long, list: List<ImpressionSaveData>)
}
