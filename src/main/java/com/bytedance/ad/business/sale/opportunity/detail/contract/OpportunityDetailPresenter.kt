package com.bytedance.ad.business.sale.opportunity.detail.contract

/**
 * Loads an opportunity's detail and sends the changes made on its screen.
 */
interface OpportunityDetailPresenter {
    /** Loads the stages the header and the stage picker show. */
    fun start()

    fun loadDetail(loadType: Int, opportunityId: String)

    fun addFollowRecord(opportunityId: String?, content: String)

    fun updateStage(opportunityId: String?, stageId: Int)

    fun transferOpportunity(opportunityId: String?, crmUserId: String)

    fun deleteFollowRecord(followId: String)
}
