/*
 * Helpers that close cursors and end Room transactions while swallowing any exception, plus
 * placeholder substitution for building SQL text.
 */
package com.bytedance.base.dao

import android.arch.persistence.room.RoomDatabase
import android.database.Cursor

fun safeCloseCursor(cursor: Cursor?) {
    try {
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
    } catch (e: Exception) {
        // Ignore
    }
}

/**
 * Ends a transaction only if the current thread is still inside one.
 */
fun safeEntTX(db: RoomDatabase?) {
    try {
        if (db != null && db.inTransaction()) {
            db.endTransaction()
        }
    } catch (e: Exception) {
    }
}

fun safeCloseCursorAndEndTX(cursor: Cursor?, db: RoomDatabase?) {
    safeCloseCursor(cursor)
    safeEntTX(db)
}

/**
 * Wraps real in single quotes, so ":c" with "news" becomes 'news'; the Any overload inserts
 * toString without quotes.
 */
fun String.replaceQueryArg(placeHolder: String, real: String): String {
    return this.replace(placeHolder, "'" + real + "'")
}

fun String.replaceQueryArg(placeHolder: String, real: Any): String {
    return this.replace(placeHolder, real.toString())
}


const val MAX_BEHOT = 1099511627776L

const val DB_TAG = "DB_TAG"
