package com.bytedance.ad.business.sale.clue.detail.contract

import com.bytedance.ad.business.base.StateListener
import com.bytedance.ad.business.sale.entity.ClueDetailEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper

/**
 * The clue detail screen as its presenter sees it. loadType is the load type of the base screens
 * (1 loading dialog, 2 first load, 3 pull to refresh); the presenter ends it with onStateReset.
 */
interface ClueDetailView : StateListener {
    fun bindData(data: ClueDetailEntity)

    fun showError(errorCode: String, msg: String)

    fun bindStageWrapper(stageInfo: OpportunityStageWrapper)

    /** The stage changed to newStageCode; with createOpportunity the page reloads under loadType action. */
    fun refreshAfterChange(newStageCode: Int, createOpportunity: Boolean, action: Int)

    /** Reloads the page under the load type. */
    fun reloadPage(targetIndex: Int)

    fun updateLabels(labelList: MutableList<LabelEntity>)

    fun onClueAssigned(targetIndex: Int)

    fun onFollowDeleted(followId: String)
}
