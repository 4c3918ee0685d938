package com.bytedance.ad.business.sale.opportunity.list

import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper

/**
 * What the opportunity list presenter reports to its screen: a page, a failure, the stages the
 * rows are named by and a finished transfer.
 */
interface OpportunityListView {
    fun showList(nextPage: Int, list: MutableList<OpportunityListEntity>, isLoadMore: Boolean, hasMore: Boolean)

    fun onLoadFailed(nextPage: Int, message: String?)

    fun onStageLoaded(wrapper: OpportunityStageWrapper?)

    fun onTransferSuccess()
}
