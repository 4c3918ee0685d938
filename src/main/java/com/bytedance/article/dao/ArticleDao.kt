/*
 * Extends the Room article queries and the base DAO contract with update and delete of one entity
 * and a bulk insert of cell references per category.
 */
package com.bytedance.article.dao

import com.bytedance.android.ttdocker.article.ArticleEntity
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.base.dao.BaseDao

internal interface ArticleDao : ArticleRoomDao, BaseDao {
    fun asyncUpdate(article: ArticleEntity)
    fun asyncDelete(article: ArticleEntity)

    /**
     * By default conflicts are not ignored; callers pass true to request that rows already present
     * be skipped.
     */
    fun insert(list: List<CellRef>, category: String?, removeDislikedItem: Boolean, ignoreIfConflicts: Boolean = false): Int
}
