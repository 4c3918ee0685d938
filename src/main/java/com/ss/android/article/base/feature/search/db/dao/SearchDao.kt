/*
 * Joins the Room search queries with BaseDao and adds per-type trimming of history records.
 */
package com.ss.android.article.base.feature.search.db.dao

import com.bytedance.base.dao.BaseDao

interface SearchDao : SearchRoomDao, BaseDao {

    /**
     * 历史/热搜记录总数超过最大值时，去掉时间久的记录
     */
    fun shrinkSearchRecords(type: Int)

}
