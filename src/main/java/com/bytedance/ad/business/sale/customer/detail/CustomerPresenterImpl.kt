/*
 * attach and loadDetail fetch the settings the screen labels things with, and handle only success.
 * fetchPage fetches the customer itself and closes the indicator of the load type it was given
 * before it shows the data or an error. Every change goes through SaleApi.send with the context
 * and view and a block. The block either resets the dialog and updates the view in place (follow
 * deleted, stage, labels) or passes LOADING to a view call that reloads (follow added, transfer).
 */
package com.bytedance.ad.business.sale.customer.detail

import android.content.Context
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.customer.detail.contract.CustomerPresenter
import com.bytedance.ad.business.sale.customer.detail.contract.CustomerView
import com.bytedance.ad.business.sale.entity.CustomerDetail
import com.bytedance.ad.business.sale.entity.CustomerLifeCycleWrapper
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.google.gson.Gson

/**
 * The customer detail's requests. Changes show the loading dialog (load type 1) while they are
 * sent; the reload or the view's redraw that follows ends it.
 */
class CustomerPresenterImpl(private val context: Context,
                            private val view: CustomerView) : CustomerPresenter {

    override fun attach() {
        // Only success is handled; a failed request leaves the view without stages and reports
        // nothing.
        SaleApi.request(SaleApi.service.getSaleStageSetting(), OpportunityStageWrapper::class.java,
                object : NetworkCallback<OpportunityStageWrapper>() {
                    override fun onSuccess(response: BaseResponse<OpportunityStageWrapper>) {
                        response.data?.let { view.onOpportunityStageLoaded(it) }
                    }
                })
    }

    override fun loadDetail() {
        SaleApi.request(SaleApi.service.getLifeCycleSettings(), CustomerLifeCycleWrapper::class.java,
                object : NetworkCallback<CustomerLifeCycleWrapper>() {
                    override fun onSuccess(response: BaseResponse<CustomerLifeCycleWrapper>) {
                        response.data?.let { view.onLifeCycleConfigLoaded(it) }
                    }
                })
    }

    override fun fetchPage(page: Int, customerId: String) {
        SaleApi.request(SaleApi.service.getCustomerDetail(customerId), CustomerDetail::class.java,
                object : NetworkCallback<CustomerDetail>() {
                    override fun onSuccess(response: BaseResponse<CustomerDetail>) {
                        // The reset comes first in all three outcomes, so the indicator of this
                        // load type closes before the detail or the error appears. For example,
                        // page is 3 after a pull to refresh.
                        view.onStateReset(page)
                        view.onCustomerDetailLoaded(response.data)
                    }

                    override fun onFail(response: BaseResponse<CustomerDetail>?, message: String?) {
                        view.onStateReset(page)
                        // With no response the code falls back to -1, the same code the
                        // network-error path sends.
                        view.onError(response?.errorCode ?: "-1", message ?: "加载失败，请稍后重试")
                    }

                    override fun onError(throwable: Throwable?) {
                        view.onStateReset(page)
                        view.onError("-1", "网络错误，请稍后重试")
                    }
                })
    }

    override fun addFollow(clientId: String?, content: String) {
        // A null clientId is sent as an empty string. The block passes LOADING to
        // onStageRefreshed, and that reload ends the dialog instead of a reset here.
        SaleApi.send(context, view, SaleApi.service.addFollowRecord(SaleApi.form("client_id" to clientId.orEmpty(), "content" to content))) {
            view.onStageRefreshed(LOADING)
        }
    }

    override fun deleteFollow(followId: String) {
        SaleApi.send(context, view, SaleApi.service.deleteFollowRecord(followId)) {
            // The deleted record is removed from the view by its id and the page is not reloaded,
            // so the dialog has to be reset here first.
            view.onStateReset(LOADING)
            view.onFollowDeleted(followId)
        }
    }

    override fun updateLifeCycle(clientId: String?, entity: LifeCycleEntity) {
        // Only the stage id is sent, as a string, and the view then shows entity without fetching
        // again.
        SaleApi.send(context, view, SaleApi.service.updateCustomerDetail(clientId.orEmpty(), SaleApi.form("life_cycle_id" to entity.id.toString()))) {
            view.onStateReset(LOADING)
            view.onLifeCycleChanged(entity)
        }
    }

    override fun updateLabels(clientId: String?, labels: List<LabelEntity>) {
        // The labels travel as one JSON array text in the form's tags field.
        SaleApi.send(context, view, SaleApi.service.updateCustomerDetail(clientId.orEmpty(), SaleApi.form("tags" to Gson().toJson(labels)))) {
            view.onStateReset(LOADING)
            view.onLabelsChanged(labels)
        }
    }

    override fun changeManager(clientId: String?, crmUserId: String) {
        // client_ids carries just this one id here.
        SaleApi.send(context, view, SaleApi.service.transferCustomer(SaleApi.form("client_ids" to clientId.orEmpty(), "user_id" to crmUserId))) {
            view.onCustomerTransferred(LOADING)
        }
    }

    companion object {
        /**
         * The load type of the loading dialog. fetchPage is given its type by the view instead.
         */
        private const val LOADING = 1
    }
}
