/*
 * Names the SQLite database, table and columns for template records, and builds the create and
 * drop statements from those names.
 */
package com.bytedance.news.preload.cache

object TemplateDBConstant {
    val TABLE_NAME = "template_db"

    val TEMPLATE_ID = "template_id"

    val TEMPLATE_REQUEST_KEY = "template_request_key"

    val TEMPLATE_TAG = "template_tag"

    val TEMPLATE_KEY = "template_key"

    val TEMPLATE_EXPIRE_TIME = "template_expire_time"

    val DATABASE_NAME = "TemplateTagRelation.db"

    /**
     * Raising this makes TemplateDbHelper.onUpgrade drop and recreate the table, which loses every
     * stored row.
     */
    val DATABASE_VERSION = 1

    /**
     * Only the expire time is NOT NULL. The _id INTEGER PRIMARY KEY column aliases SQLite's rowid.
     */
    val SQL_CREATE_ENTRIES =
            """
               CREATE TABLE $TABLE_NAME (
                    _id INTEGER PRIMARY KEY,
                    $TEMPLATE_ID TEXT,
                    $TEMPLATE_TAG TEXT,
                    $TEMPLATE_KEY TEXT,
                    $TEMPLATE_EXPIRE_TIME INTEGER NOT NULL,
                    $TEMPLATE_REQUEST_KEY TEXT )
            """.trimIndent()

    val SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS $TABLE_NAME"
}
