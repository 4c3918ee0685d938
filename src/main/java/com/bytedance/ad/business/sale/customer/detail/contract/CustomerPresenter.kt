package com.bytedance.ad.business.sale.customer.detail.contract

import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity

/**
 * Loads a customer's detail and sends the changes made on its screen.
 */
interface CustomerPresenter {
    /** Loads the opportunity stages the opportunity tab labels its rows with. */
    fun attach()

    /** Loads the customer life cycle stages the header and the stage picker show. */
    fun loadDetail()

    fun fetchPage(page: Int, customerId: String)

    fun addFollow(clientId: String?, content: String)

    fun deleteFollow(followId: String)

    fun updateLifeCycle(clientId: String?, entity: LifeCycleEntity)

    fun updateLabels(clientId: String?, labels: List<LabelEntity>)

    fun changeManager(clientId: String?, crmUserId: String)
}
