/*
 * Wraps an SQLiteOpenHelper so that reads and transactions run one at a time on the helper's lock,
 * log their duration and log any error instead of throwing it. Callers pass a lambda that works on
 * the cursor or the database, and subclasses still supply onCreate.
 */
package com.tt.miniapp.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.bytedance.bdp.appbase.base.log.BdpLogger

/**
 * sqlite 底层封装
 */
abstract class BaseDaoHelper(
        context: Context, path: String, factory: SQLiteDatabase.CursorFactory?, version: Int
) : SQLiteOpenHelper(context, path, factory, version) {

    private val TAG = "BaseDaoHelper"

    @Synchronized
    fun <T> rawQuery(sql: String, o: T, block: (cursor: Cursor)->T): T {
        // o is the fallback result: for example rawQuery(sql, 0) { it.count } yields 0 if the
        // query or the block throws.
        var result: T = o
        BdpLogger.i(TAG, "query begin")
        val begin = System.currentTimeMillis()
        var cursor: Cursor? = null
        try {
            cursor = readableDatabase.rawQuery(sql, null)
            result = block(cursor)
        } catch (t: Throwable) {
            BdpLogger.e(TAG, t)
        } finally {
            try {
                // The cursor is closed here, so block must not keep it.
                cursor?.close()
            } catch (t: Throwable) {
                BdpLogger.e(TAG, t)
            }
            BdpLogger.i(TAG, "query end", System.currentTimeMillis() - begin)
        }
        return result
    }

    @Synchronized
    fun transaction(block: (db: SQLiteDatabase)->Unit): Boolean {
        var result = false
        BdpLogger.i(TAG, "transaction begin")
        val begin = System.currentTimeMillis()
        var db: SQLiteDatabase? = null
        try {
            db = writableDatabase
            db.beginTransaction()
            block(db)
            db.setTransactionSuccessful()
            // True only once block has finished and the transaction was marked successful;
            // endTransaction then commits, otherwise it rolls back.
            result = true
        } catch (t: Throwable) {
            BdpLogger.e(TAG, t)
        } finally {
            try {
                // Null when writableDatabase itself threw, in which case no transaction was begun.
                db?.endTransaction()
            } catch (t: Throwable) {
                BdpLogger.e(TAG, t)
            }
            BdpLogger.i(TAG, "transaction end", System.currentTimeMillis() - begin)
        }
        return result
    }

    @Synchronized
    override fun close() {
        BdpLogger.i(TAG, "close")
        try {
            super.close()
        } catch (t: Throwable) {
            BdpLogger.e(TAG, t)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) { }

}
