package com.bytedance.ad.business.sale.customer.list

import com.bytedance.ad.business.sale.entity.ClueConfig
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.CustomerListEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.business.sale.entity.StaffEntity

/**
 * The customer list screen and the presenter that loads its pages, the life cycle stages and
 * options its filters offer, and hands customers to a staff member.
 */
interface CustomerListContract {
    interface View2 {
        fun onCustomerListLoaded(requestPage: Int, listData: List<CustomerListEntity>, isFilter: Boolean, hasMore: Boolean)

        fun onCustomerListFailed(requestPage: Int, des: String?)

        fun onLifeCycleLoaded(lifeCycleList: List<LifeCycleEntity>)

        fun onClueConfigLoaded(clueConfig: ClueConfigEntity)

        fun onTransferSuccess()
    }

    interface Presenter {
        fun loadLifeCycleList()

        fun loadLabelGroups()

        fun loadClueConfig()

        /** isLoadMore asks for the page after the last one loaded, under the same filters. */
        fun loadCustomerList(requestPage: Int, isLoadMore: Boolean, dateInterval: Pair<String, String>, sortType: Int,
                             staff: List<StaffEntity>?, stages: List<LifeCycleEntity>?, labels: List<LabelEntity>?,
                             createSources: List<ClueConfig>?)

        fun transferCustomers(customerIds: List<String>, staffId: String)
    }
}
