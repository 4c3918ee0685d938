package com.bytedance.ad.business.main.detaildata

import android.content.Context
import com.bytedance.ad.business.main.detaildata.contract.SaleDataPresenter
import com.bytedance.ad.business.main.detaildata.contract.SaleDataView
import com.bytedance.ad.business.main.entity.OverviewEntity
import com.bytedance.ad.business.main.entity.SaleDetailEntity
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.network.ServiceProvider
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.network.service.MainService
import com.bytedance.ad.utils.DateUtils
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Asks MainService for the sales data of the chosen days; the answer ends the screen's load type
 * and hands on the totals and the daily rows, a failure shows the screen's error view.
 */
class SaleDataPresenterImpl(context: Context, private val view: SaleDataView) : SaleDataPresenter {

    override fun requestData(type: Int, start: Date, end: Date) {
        val call = ServiceProvider.getService(MainService::class.java)
                .getSaleDataDetail(DateUtils.formatDate(start, DAY), DateUtils.formatDate(end, DAY))
        SaleApi.request(call, SaleData::class.java, object : NetworkCallback<SaleData>() {
            override fun onSuccess(response: BaseResponse<SaleData>) {
                view.onStateReset(type)
                view.onLoadSuccess()
                response.data?.overview?.let { view.onOverviewLoaded(it) }
                view.onDataLoaded(response.data?.list)
            }

            override fun onFail(response: BaseResponse<SaleData>?, message: String?) {
                view.onStateReset(type)
                view.onLoadError()
            }

            override fun onError(throwable: Throwable?) {
                view.onStateReset(type)
                view.onLoadError()
            }
        })
    }

    /** The answer: the period's totals and one row a day. */
    class SaleData {
        @SerializedName("overview")
        var overview: OverviewEntity? = null

        @SerializedName("list")
        var list: List<SaleDetailEntity>? = null
    }

    companion object {
        private const val DAY = "yyyy-MM-dd"
    }
}
