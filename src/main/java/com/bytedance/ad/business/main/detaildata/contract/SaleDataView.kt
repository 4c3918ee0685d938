package com.bytedance.ad.business.main.detaildata.contract

import com.bytedance.ad.business.base.StateListener
import com.bytedance.ad.business.main.entity.OverviewEntity
import com.bytedance.ad.business.main.entity.SaleDetailEntity

/**
 * The sales data detail screen as its presenter sees it. The load type passed to the presenter is
 * ended with onStateReset before the answer is handed on.
 */
interface SaleDataView : StateListener {
    fun onLoadSuccess()

    fun onLoadError()

    /** One entry a day, oldest first. */
    fun onDataLoaded(list: List<SaleDetailEntity>?)

    /** The totals of the whole period. */
    fun onOverviewLoaded(entity: OverviewEntity)
}
