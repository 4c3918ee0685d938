/*
 * Generic contract for reading extra JSON into a cell of type T and writing it back. All inputs
 * are nullable.
 */
package com.bytedance.article.common.feed

import org.json.JSONException
import org.json.JSONObject

interface ExtraDataDelegate<T> {

    fun parse(cellRef: T?, jsonObject: JSONObject?): Boolean

    /**
     * The default returns false, so an implementer that does not override this per-field overload
     * reports nothing parsed.
     */
    fun parse(cellRef: T?, jsonObject: JSONObject?, fieldName: String): Boolean {
        return false
    }

    fun extract(cellRef: T?, jsonObject: JSONObject?): Boolean

    @Throws(JSONException::class)
    fun appendExtraData(cellRef: T?, extraData: JSONObject?)
}
