/*
 * Combines the Room video-record operations with BaseDao and adds a bulk insert of cells under a
 * category.
 */
package com.ss.android.learning.video.dao

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.base.dao.BaseDao

interface VideoDao : VideoRoomDao, BaseDao{
    fun insert(list: List<CellRef>, category: String, removeDislikedItem: Boolean): Int
}
