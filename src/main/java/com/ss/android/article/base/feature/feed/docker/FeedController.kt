/*
 * Declares what a feed host exposes to its helpers: read-only list state such as category, loading
 * and primary-page flags, plus operations that add, remove, swap or refresh cells and start a
 * query.
 */
package com.ss.android.article.base.feature.feed.docker

import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.fragment.BaseFeedController
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.feed.ArticleListData
import com.bytedance.article.feed.data.FeedDataProcessor
import com.bytedance.article.feed.data.FeedQueryParams

interface FeedController : BaseFeedController {

    val isPrimaryPage: Boolean

    val isRecyclerView: Boolean

    val isUsePaging: Boolean

    /**
     * Both adapterData and data are nullable, so callers must handle the case where there is no
     * list yet.
     */
    val adapterData: List<CellRef>?

    val data: ArrayList<CellRef>?

    val feedDataProcessor: FeedDataProcessor?

    val concernId: Long

    val categoryName: String

    fun isLoading(): Boolean

    val pendingItem: CellRef?

    val listData: ArticleListData

    fun feedGetFirstVisiblePosition(): Int

    /**
     * There are two overloads: one takes no position, and the other inserts at the given index.
     */
    fun addCellRef(cellRef: CellRef)

    fun addCellRef(position: Int, cellRef: CellRef)

    fun removeCellRef(cellRef: CellRef)

    fun refreshListAll()

    fun changeCellRef(fromCellRef: CellRef, toCellRef: CellRef, isCancel: Boolean)

    fun saveList()

    fun startRefresh(params: FeedQueryParams)

    fun hideNoContentView()

    fun updatePendingItem(ref: CellRef?)

    fun removeNotifyTask()

    fun onItemClick(pos: Int, dockerItem: IDockerItem)
}
