/*
 * Lets Room store a nullable JSONArray column as text and read it back, with null staying null in
 * both directions.
 */
package com.ss.android.action.impression

import android.arch.persistence.room.TypeConverter
import org.json.JSONArray
import org.json.JSONException

class JSONArrayTypeConverter {

    /**
     * Convert string to JSONArray.
     */
    @TypeConverter
    fun fromString(str: String?): JSONArray? =
        if (str != null) {
            try {
                JSONArray(str)
            } catch (e: JSONException) {
                null
            }
        } else null

    /**
     * Convert JSONArray to string.
     */
    @TypeConverter
    fun jsonArrayToString(jsonArray: JSONArray?): String? =
        jsonArray?.toString()

}
