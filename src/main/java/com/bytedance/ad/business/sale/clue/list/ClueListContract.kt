package com.bytedance.ad.business.sale.clue.list

import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.StaffEntity

/**
 * The clue list screen and the presenter that loads its pages and hands clues to a staff member.
 */
interface ClueListContract {
    interface ClueListView {
        fun onLoadSuccess(flag: Int, listData: MutableList<ClueEntity>, isLoadMore: Boolean, hasMore: Boolean)

        fun onLoadFailed(flag: Int, message: String?)

        fun onAssignSuccess()
    }

    interface ClueListPresenter {
        fun setConfig(config: ClueConfigEntity?)

        fun setTabMode(tabMode: Int)

        /** The my tab's page: leadState is the index of the top selector (0 for all states). */
        fun getClue(flag: Int, isLoadMore: Boolean, sortType: Int, leadState: Int, dateInterval: Pair<String, String>,
                    staff: List<StaffEntity>?, config: ClueConfigEntity?, labels: List<LabelEntity>?)

        /** The team tab's page. */
        fun getClue(flag: Int, isLoadMore: Boolean, sortType: Int, dateInterval: Pair<String, String>,
                    staff: List<StaffEntity>?, config: ClueConfigEntity?, labels: List<LabelEntity>?)

        fun assignClue(ids: List<String>, staffId: String)
    }
}
