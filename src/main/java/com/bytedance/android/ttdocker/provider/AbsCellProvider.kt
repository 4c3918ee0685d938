/*
 * Forwards the five-argument parseCell to the four-argument overload and ignores isRemote, so both
 * entry points return the same cell.
 */
package com.bytedance.android.ttdocker.provider

import com.bytedance.android.ttdocker.cellref.CellRef
import org.json.JSONObject

abstract class AbsCellProvider<T : CellRef, P> : CellProvider<T, P> {

    @Throws(ParseCellException::class)
    override fun parseCell(obj: JSONObject, categoryName: String, behottime: Long, query: Any?, isRemote: Boolean): T? =
            parseCell(obj, categoryName, behottime, query)

}
