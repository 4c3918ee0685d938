package com.bytedance.ad.business.sale.choose.charge.contract

import com.bytedance.ad.business.sale.entity.ManagerGroupEntity
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.business.sale.entity.StaffWrapper

/**
 * The charge-person picker as its presenter sees it.
 */
interface ChargePersonView {
    fun showGroupList(list: List<ManagerGroupEntity>?)

    fun showStaffData(groupId: String, staffWrapper: StaffWrapper, isLoadMore: Boolean)

    fun onSearchResult(searchStr: String, list: List<StaffEntity>)

    fun onError(msg: String)
}
