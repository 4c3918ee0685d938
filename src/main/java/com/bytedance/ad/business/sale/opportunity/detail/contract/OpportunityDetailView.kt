package com.bytedance.ad.business.sale.opportunity.detail.contract

import com.bytedance.ad.business.base.StateListener
import com.bytedance.ad.business.sale.entity.OpportunityDetail
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper

/**
 * The opportunity detail screen as its presenter sees it. The Int passed back is the load type of
 * the base screens (1 loading dialog, 2 first load, 3 pull to refresh); the presenter ends it with
 * onStateReset.
 */
interface OpportunityDetailView : StateListener {
    fun showDetail(result: OpportunityDetail)

    fun onError(errorCode: String, message: String?)

    fun showStages(stageInfo: OpportunityStageWrapper)

    fun updateStageId(stageId: Int)

    /** The opportunity has a new owner; the page reloads under the load type. */
    fun onOpportunityTransferred(loadType: Int)

    /** A change was saved; the page reloads under the load type. */
    fun onStageSaved(loadType: Int)

    fun removeFollowRecord(followId: String)
}
