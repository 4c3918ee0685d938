/*
 * Describes one row of the Room table impression: impressions recorded for a key name, list type
 * and session. The impression array is stored as text through JSONArrayTypeConverter, and rows
 * sharing all three key columns are the same record.
 */
package com.ss.android.action.impression

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.TypeConverters
import android.text.TextUtils
import org.json.JSONArray

@Entity(primaryKeys = ["key_name", "list_type", "session_id"], tableName = "impression")
@TypeConverters(JSONArrayTypeConverter::class)
class ImpressionSaveData constructor(
    @ColumnInfo(name = "key_name")
    var keyName: String = "",

    @ColumnInfo(name = "list_type")
    var listType: Int = 0,

    @ColumnInfo(name = "session_id")
    var sessionId: Long = 0,

    @ColumnInfo(name = "impression")
    var impressionArray: JSONArray? = null,

    @ColumnInfo(name = "extra")
    var extraJson: String? = ""
) {

    /**
     * False when keyName is empty or the impression array is null or has no elements, so such a
     * row has nothing to report.
     */
    fun isValid() : Boolean {
        if (TextUtils.isEmpty(keyName) || impressionArray == null || ((impressionArray ?: JSONArray()).length() <= 0)) {
            return false
        }
        return true
    }

}
