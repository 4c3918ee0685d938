/*
 * Joins the Room request-queue queries with asynchronous insert and delete entry points in one
 * interface.
 */
package com.bytedance.article.common.action.db.dao

import com.bytedance.article.common.action.db.model.NetRequestEntity
import com.bytedance.base.dao.BaseDao

interface ActionNetRequestDao : ActionNetRequestRoomDao, BaseDao {

    fun asyncInsertOrReplace(entity: NetRequestEntity)

    fun asyncDelete(entity: NetRequestEntity)

}
