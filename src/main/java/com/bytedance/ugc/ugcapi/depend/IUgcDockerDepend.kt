/*
 * Dependency contract through which UGC feed code reaches docker-layer helpers: building cell
 * providers and top two-line view holders, reading and changing cells inside cards, deriving
 * header titles, and starting or clearing preloads. Nullable parameters mark the calls that accept
 * a missing cell, while the rest require a non-null CellRef.
 */
package com.bytedance.ugc.ugcapi.depend

import android.app.Activity

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.android.ttdocker.provider.CellProvider
import com.bytedance.news.common.service.manager.IService
import com.bytedance.ugc.ugcapi.view.AbsU11TopTwoLineLayout
import com.ss.android.common.view.IAbsUgcTopTwoLineViewViewHolder
import com.ss.android.ugcbase.event.TYPE

import java.util.ArrayList

interface IUgcDockerDepend : IService {

    /**
     * Accepts a null cellRef, so callers need not check before calling.
     */
    fun dealFirstHeaderTitle(cellRef: CellRef?)

    /**
     * Takes and returns java.util.ArrayList rather than List, so callers must pass that concrete
     * type.
     */
    fun getHeaderTitleList(list: ArrayList<CellRef>): ArrayList<String>

    /**
     * Always returns a non-null CellRef built from the title, category and behottime timestamp.
     */
    fun getMayFollowHeaderCell(
        title: String,
        category: String,
        behottime: Long
    ): CellRef

    /**
     * 创建UGC cell的Provider
     */
    fun createUgcCellProvider(cellType: Int): CellProvider<out CellRef, *>?


    /**
     * 创建U14 Top ViewHolder
     */
    fun generateUgcU14TopViewHolder(view: AbsU11TopTwoLineLayout): IAbsUgcTopTwoLineViewViewHolder

    /**
     * 创建followAggr Top ViewHolder
     */
    fun generateFollowAggrTopViewHolder(view: AbsU11TopTwoLineLayout): IAbsUgcTopTwoLineViewViewHolder


    /**
     * 处理UGC卡片cell
     */
    fun processUgcCardCell(newCell: CellRef)

    /**
     * change cellref
     */
    fun changeCellRef(cellRef: CellRef, @TYPE type: Int)

    /**
     * 获取card中的cellRef列表
     */
    fun getCellRefsInCard(cellRef: CellRef?): MutableList<CellRef>

    /**
     * 获取card下的数据
     */
    fun getDataInCard(cellRef: CellRef?): MutableList<CellRef>

    //预拉取
    fun preload(activity: Activity)

    //清除预取数据
    fun clearAllPreload()
}
