/*
 * Declares the storage contract for feed cells, combining the Room queries of CellRefRoomDao and
 * BaseDao with category queries, list inserts and stick-cell handling whose bodies live in an
 * implementing class. Several operations have two forms: a blocking one that returns a result, and
 * an async one that returns nothing.
 */
package com.bytedance.android.ttdocker.dao

import android.support.annotation.Keep
import android.support.v4.util.Pair

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.cellref.CellRefEntity
import com.bytedance.base.dao.BaseDao

@Keep
interface CellRefDao : CellRefRoomDao, BaseDao {
    abstract fun queryCell(category: String, topTime: Long, bottomTime: Long, limit: Int) : List<CellRef>
    /**
     * The caller picks the CellRef subtype T, and the nullable return leaves room for no match.
     */
    abstract fun <T : CellRef> queryCell(key: String, category: String, cellType: Int) : T?
    abstract fun queryStickCell(category: String, limit: Int, maxBehotTime: Long) : List<CellRef>
    abstract fun insertCellList(list: List<@JvmSuppressWildcards CellRef>, category: String, topTime: Long, bottomTime: Long, isRefresh: Boolean, isPull: Boolean, forceUpdateCategoryTable: Boolean, ignoreIfConflicts: Boolean): Pair<Long, Long>?
    abstract fun asyncInsertCellList(list: List<@JvmSuppressWildcards CellRef>, category: String, topTime: Long, bottomTime: Long, isRefresh: Boolean, isPull: Boolean, forceUpdateCategoryTable: Boolean, ignoreIfConflicts: Boolean)
    abstract fun saveCategoryOther(ref: CellRef?, justUpdate: Boolean, categoryName: String?): Boolean
    abstract fun asyncSaveCategoryOther(ref: CellRef?, justUpdate: Boolean, categoryName: String?)
    abstract fun doDeleteOrCancelStickDataFromMemory(lastStickData: List<CellRef>, action: Int, category: String)
    abstract fun queryOfflinePool(isRefresh: Boolean, behotTime: Long, limit: Int, category: String, cleanStatus: BooleanArray, lastQueryTime: LongArray, isRevert: Boolean, lastStickData: List<CellRef>) : List<CellRef>
    abstract fun queryOfflinePoolCell(isRefresh: Boolean, category: String, behotTime: Long, limit: Int, lastStickData: List<CellRef>) : List<CellRef>
    abstract fun queryRecent(maxTime: Long, limit: Int, category: String, cleanStatus: BooleanArray, lastQueryTime: LongArray, isRevert: Boolean) : List<CellRef>
    /**
     * 以下为异步方法
     */
    abstract fun asyncDelete(cellRef: CellRefEntity)
    abstract fun asyncInsert(cellRef: CellRefEntity)
    abstract fun asyncUpdate(cellRef: CellRefEntity)
}
