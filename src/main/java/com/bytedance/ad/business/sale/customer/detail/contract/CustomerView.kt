package com.bytedance.ad.business.sale.customer.detail.contract

import com.bytedance.ad.business.base.StateListener
import com.bytedance.ad.business.sale.entity.CustomerDetail
import com.bytedance.ad.business.sale.entity.CustomerLifeCycleWrapper
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper

/**
 * The customer detail screen as its presenter sees it. page is the load type of the base screens
 * (1 loading dialog, 2 first load, 3 pull to refresh); the presenter ends it with onStateReset.
 */
interface CustomerView : StateListener {
    fun onCustomerDetailLoaded(detail: CustomerDetail)

    fun onError(errorCode: String, msg: String)

    fun onLifeCycleConfigLoaded(lifeCycleWrapper: CustomerLifeCycleWrapper)

    fun onOpportunityStageLoaded(stageWrapper: OpportunityStageWrapper)

    fun onLifeCycleChanged(entity: LifeCycleEntity)

    fun onLabelsChanged(labels: List<LabelEntity>)

    /** A change was saved; the page reloads under the load type. */
    fun onStageRefreshed(page: Int)

    fun onCustomerTransferred(page: Int)

    fun onFollowDeleted(followId: String)
}
