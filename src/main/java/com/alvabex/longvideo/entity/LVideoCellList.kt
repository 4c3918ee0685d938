/*
 * Holds a category name, a tab name and a list of LVideoCell entries, annotated with DBData and
 * filled from a protobuf LvideoCommon.LvideoCellList by parseFromPb.
 */
package com.alvabex.longvideo.entity

import com.alvabex.longvideo.entity.pb.LvideoCommon
import com.alvabex.storage.database.DBData

@DBData
class LVideoCellList() {
    var categoryName : String? = null
    var lvideoCellList : ArrayList<LVideoCell> = ArrayList<LVideoCell>()
    var tabName : String? = null
    /**
     * Appends to the existing list, so a second call adds the cells again. A null message changes
     * nothing, and null cells are skipped.
     */
    fun parseFromPb(videoCellList : LvideoCommon.LvideoCellList?) {
        if(videoCellList != null) {
            tabName = videoCellList.tabName
            categoryName = videoCellList.categoryName
            val cells = videoCellList.lvideoCellList
            if(cells != null) {
                for(i in 0 until cells.size) {
                    val cell = videoCellList.lvideoCellList[i]
                    if(cell != null) {
                        val lvideoCell = LVideoCell()
                        lvideoCell.parseFromPb(cell)
                        lvideoCellList.add(lvideoCell)
                    }
                }
            }
        }
    }
}
