/*
 * View holder contract: binds top two-line data with its cell, reports follow status, handles
 * recycling.
 */
package com.ss.android.common.view

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.ugc.ugcapi.model.u13.U11TopTwoLineLayData

interface IAbsUgcTopTwoLineViewViewHolder {
    fun bindData(data: U11TopTwoLineLayData?, cellRef: CellRef?)
    fun onRecycled()

    fun getFollowStatus(): Int
}
