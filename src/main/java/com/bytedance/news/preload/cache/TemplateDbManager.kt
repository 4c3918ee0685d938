/*
 * Stores template records in one SQLite table and hands out a single DAO for reading and writing
 * them. getInstance builds the manager and the DAO together under a lock, using the shared
 * TemplateDbHelper, and callers reach the DAO through templateDataDao. Every DAO method is
 * synchronized on the DAO and closes the database handle when it finishes. Query methods run a
 * filtered select and pass the cursor to one shared row mapper. release clears both static
 * references, so the next getInstance builds a fresh pair.
 */
package com.bytedance.news.preload.cache

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.bytedance.news.preload.cache.TemplateDBConstant.TABLE_NAME
import com.bytedance.news.preload.cache.TemplateDBConstant.TEMPLATE_EXPIRE_TIME
import com.bytedance.news.preload.cache.TemplateDBConstant.TEMPLATE_ID
import com.bytedance.news.preload.cache.TemplateDBConstant.TEMPLATE_KEY
import com.bytedance.news.preload.cache.TemplateDBConstant.TEMPLATE_REQUEST_KEY
import com.bytedance.news.preload.cache.TemplateDBConstant.TEMPLATE_TAG

/**
 * Template Data数据库管理
 */
class TemplateDbManager private constructor(context: Context) {

    /**
     * Reads the shared static DAO rather than a field of this instance; after release it throws a
     * NullPointerException until getInstance is called again.
     */
    fun templateDataDao(): TemplateDataDao {
        return TEMPLATE_DATA_DAO!!
    }

    /**
     * Only the static references are cleared; the helper and any handle a caller already holds are
     * left as they are.
     */
    fun release() {
        INSTANCE = null
        TEMPLATE_DATA_DAO = null
    }

    /**
     * 数据的操作方法
     */
    class TemplateDataDao(val sqLiteOpenHelper: SQLiteOpenHelper) :
        ITemplateDbOperate {
        /**
         * Runs each row as its own insert with no transaction. If a later row throws, the earlier
         * rows stay written and the error is only printed.
         */
        @Synchronized
        override fun insert(templateDatas: List<TemplateData>) {
            val writableDatabase = sqLiteOpenHelper.writableDatabase
            try {
                // use closes the database after the loop, so every call reopens it through the
                // helper.
                writableDatabase.use { db ->
                    templateDatas.forEach { data ->
                        db.insert(TABLE_NAME, null,
                            ContentValues().apply {
                                put(TEMPLATE_REQUEST_KEY, data.requestKey)
                                put(TEMPLATE_ID, data.templateId)
                                put(TEMPLATE_TAG, data.templateTag)
                                put(TEMPLATE_KEY, data.templateKey)
                                put(TEMPLATE_EXPIRE_TIME, data.templateExpireTime)
                            })
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * A row is removed only when all four text fields match. Expire time is not compared, so
         * every row sharing those four values is deleted together.
         */
        @Synchronized
        override fun delete(templateDatas: List<TemplateData>) {
            val writableDatabase = sqLiteOpenHelper.writableDatabase
            try {
                writableDatabase.use { db ->
                    val whereClause = """
                ${TEMPLATE_REQUEST_KEY} =? and
                ${TEMPLATE_ID} =? and
                ${TEMPLATE_TAG} =? and
                ${TEMPLATE_KEY} =?
            """.trimIndent()
                    // The same where clause is reused with fresh arguments for each item; an empty
                    // list deletes nothing but still opens and closes the database.
                    templateDatas.forEach { data ->
                        db.delete(
                            TABLE_NAME, whereClause,
                            arrayOf(
                                data.requestKey,
                                data.templateId,
                                data.templateTag,
                                data.templateKey
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Removes every row with this request key, whatever its id, tag, key or expiry.
         */
        @Synchronized
        override fun deleteByRequestKey(requestKey: String) {
            val writableDatabase = sqLiteOpenHelper.writableDatabase
            try {
                writableDatabase.use { db ->
                    db.delete(
                        TABLE_NAME, "${TEMPLATE_REQUEST_KEY} =? ",
                        arrayOf(requestKey)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Synchronized
        override fun getDatasById(templateId: String): List<TemplateData> {
            val templateDatas = mutableListOf<TemplateData>()
            // The writable handle is used for reads as well. rawQuery sits outside the try, so
            // errors from opening the database or running the query reach the caller.
            val sqLiteDatabase = sqLiteOpenHelper.writableDatabase
            val cursor = sqLiteDatabase.rawQuery(
                "select * from $TABLE_NAME where ${TEMPLATE_ID}  =? ",
                arrayOf(templateId)
            )
            try {
                // If mapping fails partway, the partly filled list is dropped and an empty list is
                // returned instead.
                query(sqLiteDatabase, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                return mutableListOf()
            }
            return templateDatas
        }

        @Synchronized
        override fun getDatasByTag(templateId: String, templateTag: String): List<TemplateData> {
            val templateDatas = mutableListOf<TemplateData>()
            val sqLiteDatabase = sqLiteOpenHelper.writableDatabase
            val cursor = sqLiteDatabase.rawQuery(
                """
                      select * from $TABLE_NAME
                        where ${TEMPLATE_ID} =? and ${TEMPLATE_TAG} =?
                    """.trimIndent(),
                arrayOf(templateId, templateTag)
            )
            try {
                query(sqLiteDatabase, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                return mutableListOf()
            }
            return templateDatas
        }

        /**
         * Matches on id and key with the tag ignored, so one call can return rows that carry
         * different tags.
         */
        @Synchronized
        override fun getDatasByKeyWithoutTag(
            templateId: String,
            templateKey: String
        ): List<TemplateData> {
            val templateDatas = mutableListOf<TemplateData>()
            val sqLiteDatabase = sqLiteOpenHelper.writableDatabase
            val cursor = sqLiteDatabase.rawQuery(
                """
                       select * from $TABLE_NAME
                        where ${TEMPLATE_ID} =? and ${TEMPLATE_KEY}  =?
                    """.trimIndent(),
                arrayOf(templateId, templateKey)
            )
            try {
                query(sqLiteDatabase, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                return mutableListOf()
            }
            return templateDatas
        }

        /**
         * The narrowest lookup; the three fields must all match exactly.
         */
        @Synchronized
        override fun getDatasByKey(
            templateId: String,
            templateTag: String,
            templateKey: String
        ): List<TemplateData> {
            val templateDatas = mutableListOf<TemplateData>()
            val sqLiteDatabase = sqLiteOpenHelper.writableDatabase
            val cursor = sqLiteDatabase.rawQuery(
                """
                   select * from $TABLE_NAME
                    where ${TEMPLATE_ID} =? and ${TEMPLATE_TAG} =?
                    and ${TEMPLATE_KEY}  =?
                    """.trimIndent(),
                arrayOf(templateId, templateTag, templateKey)
            )
            try {
                query(sqLiteDatabase, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                return mutableListOf()
            }
            return templateDatas
        }

        /**
         * The comparison is strict. With currentTime 1000, a row expiring at 999 is returned and
         * one expiring at 1000 is not.
         */
        @Synchronized
        override fun getDatasByExpiredTime(currentTime: Long): List<TemplateData> {
            val templateDatas = mutableListOf<TemplateData>()
            val sqLiteDatabase = sqLiteOpenHelper.writableDatabase
            val cursor = sqLiteDatabase.rawQuery(
                "select * from ${TABLE_NAME} " +
                        "where ${TEMPLATE_EXPIRE_TIME} <?",
                arrayOf(currentTime.toString())
            )
            try {
                query(sqLiteDatabase, cursor, templateDatas)
            } catch (e: Exception) {
                e.printStackTrace()
                return mutableListOf()
            }
            return templateDatas
        }

        /**
         * Closes both the cursor and the database, so the cursor must come from this same database
         * and neither can be used by the caller afterwards.
         */
        private fun query(
            sqLiteDatabase: SQLiteDatabase,
            cursor: Cursor,
            templateDatas: MutableList<TemplateData>
        ) {
            sqLiteDatabase.use {
                cursor.use {
                    // On an empty result the cursor is already after the last row, so the loop
                    // body never runs and the list stays empty.
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        // Columns are read by position, and column 0 is not read. A change to the
                        // table's column order changes which value lands in which field.
                        val templateId = cursor.getString(1)
                        val templateTag = cursor.getString(2)
                        val templateKey = cursor.getString(3)
                        val templateExpiredTime = cursor.getLong(4)
                        val requestKey = cursor.getString(5)

                        // The read order differs from the constructor's order: request key comes
                        // from column 5 but is passed first.
                        templateDatas.add(
                            TemplateData(
                                requestKey,
                                templateId,
                                templateTag, templateKey, templateExpiredTime
                            )
                        )
                        cursor.moveToNext()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Volatile lets the unlocked read in getInstance see a fully published manager.
         */
        @Volatile
        private var INSTANCE: TemplateDbManager? = null
        /**
         * Not volatile; it is written only inside the lock, before INSTANCE is published.
         */
        private var TEMPLATE_DATA_DAO: TemplateDataDao? = null

        /**
         * Double-checked locking: the unlocked read skips the lock once a manager exists, and the
         * second read inside the lock stops two threads from both building one.
         */
        @JvmStatic
        fun getInstance(context: Context): TemplateDbManager {
            var manager = INSTANCE
            if (manager == null) {
                synchronized(this) {
                    manager = INSTANCE
                    if (manager == null) {
                        manager = TemplateDbManager(context)
                        // The DAO is set before INSTANCE is published, so a caller that sees
                        // INSTANCE on the unlocked path also sees the DAO.
                        TEMPLATE_DATA_DAO = TemplateDataDao(TemplateDbHelper.getInstance(context))
                        INSTANCE = manager
                    }
                }
            }
            // manager is a captured local var that was assigned inside the lambda, so Kotlin
            // cannot smart-cast it and needs the assertion.
            return manager!!
        }
    }
}
