/*
 * Cell delegate that does no work: parse and extract always return true, and append adds nothing
 * to the JSON.
 */
package com.ss.android.ad

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.feed.ExtraDataDelegate

import org.json.JSONObject

object ADCellDelegate : ExtraDataDelegate<CellRef> {
    override fun parse(t: CellRef?, obj: JSONObject?): Boolean {
        return true
    }

    override fun appendExtraData(t: CellRef?, extObj: JSONObject?) {
    }

    override fun extract(t: CellRef?, obj: JSONObject?): Boolean {
        return true
    }
}
