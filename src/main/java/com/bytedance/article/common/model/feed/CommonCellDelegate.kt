/*
 * Implements the cell extra-data delegate contract as a no-op: parse and extract report success
 * without reading the JSON, and appendExtraData writes nothing.
 */
package com.bytedance.article.common.model.feed

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.feed.ExtraDataDelegate
import org.json.JSONObject

object CommonCellDelegate : ExtraDataDelegate<CellRef> {

    const val LARGE_IMAGE = "largeimage"
    const val MIDDLE_IMAGE = "middleimage"

    override fun parse(t: CellRef?, obj: JSONObject?): Boolean {
        return true
    }

    override fun extract(t: CellRef?, obj: JSONObject?): Boolean {
        return true
    }

    override fun appendExtraData(t: CellRef?, extObj: JSONObject?) {
    }
}
