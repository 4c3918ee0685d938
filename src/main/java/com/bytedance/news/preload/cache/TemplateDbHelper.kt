/*
 * A single shared SQLiteOpenHelper for the template database, using the name and version from
 * TemplateDBConstant. The table is created on first open and is dropped and recreated on upgrade.
 */
package com.bytedance.news.preload.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import kotlin.jvm.JvmStatic

class TemplateDbHelper private constructor(context: Context):
        SQLiteOpenHelper(context,
                TemplateDBConstant.DATABASE_NAME,
                null,
                TemplateDBConstant.DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(TemplateDBConstant.SQL_CREATE_ENTRIES)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Discard the data and start over
        db.execSQL(TemplateDBConstant.SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    companion object {

        @Volatile
        private var INSTANCE: TemplateDbHelper? = null

        @JvmStatic
        fun getInstance(context: Context): TemplateDbHelper {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside prevents two instances. Only the first caller's context is used.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: TemplateDbHelper(context).also { INSTANCE = it }
            }

        }
    }
}
