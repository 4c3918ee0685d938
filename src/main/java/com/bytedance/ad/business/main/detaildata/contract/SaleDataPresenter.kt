package com.bytedance.ad.business.main.detaildata.contract

import java.util.Date

/**
 * Loads the sales data of a period for its detail screen.
 */
interface SaleDataPresenter {
    /** Loads the totals and the daily figures of the days from start to end under the load type. */
    fun requestData(type: Int, start: Date, end: Date)
}
