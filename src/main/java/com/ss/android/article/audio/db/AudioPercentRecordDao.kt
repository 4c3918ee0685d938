/*
 * Adds an asynchronous insert to the Room DAO methods and BaseDao.
 */
package com.ss.android.article.audio.db

import com.bytedance.base.dao.BaseDao

interface AudioPercentRecordDao : AudioPercentRecordRoomDao, BaseDao {

    /**
     * 异步执行插入操作
     */
    fun asyncInsertOrReplace(entity: AudioPercentRecord)

}
