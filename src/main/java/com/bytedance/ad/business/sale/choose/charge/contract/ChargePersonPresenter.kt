package com.bytedance.ad.business.sale.choose.charge.contract

/**
 * Loads the groups, a group's staff page by page, and staff matching a search word.
 */
interface ChargePersonPresenter {
    fun start()

    fun loadStaff(groupId: String?, isLoadMore: Boolean = false)

    fun search(keyword: String)
}
