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
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.retrofit2.b_2
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MultipartBody

/**
 * The customer detail's requests. Changes show the loading dialog (load type 1) while they are
 * sent; the reload or the view's redraw that follows ends it.
 */
class CustomerPresenterImpl(private val context: Context,
                            private val view: CustomerView) : CustomerPresenter {

    override fun attach() {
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
                        view.onStateReset(page)
                        view.onCustomerDetailLoaded(response.data)
                    }

                    override fun onFail(response: BaseResponse<CustomerDetail>?, message: String?) {
                        view.onStateReset(page)
                        view.onError(response?.errorCode ?: "-1", message ?: "加载失败，请稍后重试")
                    }

                    override fun onError(throwable: Throwable?) {
                        view.onStateReset(page)
                        view.onError("-1", "网络错误，请稍后重试")
                    }
                })
    }

    override fun addFollow(clientId: String?, content: String) {
        send(SaleApi.service.addFollowRecord(form("client_id" to clientId.orEmpty(), "content" to content))) {
            view.onStageRefreshed(LOADING)
        }
    }

    override fun deleteFollow(followId: String) {
        send(SaleApi.service.deleteFollowRecord(followId)) {
            view.onStateReset(LOADING)
            view.onFollowDeleted(followId)
        }
    }

    override fun updateLifeCycle(clientId: String?, entity: LifeCycleEntity) {
        send(SaleApi.service.updateCustomerDetail(clientId.orEmpty(), form("life_cycle_id" to entity.id.toString()))) {
            view.onStateReset(LOADING)
            view.onLifeCycleChanged(entity)
        }
    }

    override fun updateLabels(clientId: String?, labels: List<LabelEntity>) {
        send(SaleApi.service.updateCustomerDetail(clientId.orEmpty(), form("tags" to Gson().toJson(labels)))) {
            view.onStateReset(LOADING)
            view.onLabelsChanged(labels)
        }
    }

    override fun changeManager(clientId: String?, crmUserId: String) {
        send(SaleApi.service.transferCustomer(form("client_ids" to clientId.orEmpty(), "user_id" to crmUserId))) {
            view.onCustomerTransferred(LOADING)
        }
    }

    private fun form(vararg fields: Pair<String, String>): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        fields.forEach { builder.addFormDataPart(it.first, it.second) }
        return builder.build()
    }

    /** Sends a change under the loading dialog; a refusal ends it with the server's message. */
    private fun send(call: b_2<String>, onDone: () -> Unit) {
        view.onStateChanged(LOADING)
        SaleApi.request(call, JsonObject::class.java, object : NetworkCallback<JsonObject>() {
            override fun onSuccess(response: BaseResponse<JsonObject>) {
                onDone()
            }

            override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                view.onStateReset(LOADING)
                ToastUtils.showToast(context, if (message.isNullOrEmpty()) "操作失败，请稍后重试" else message)
            }

            override fun onError(throwable: Throwable?) {
                view.onStateReset(LOADING)
                ToastUtils.showToast(context, "网络错误，请稍后重试")
            }
        })
    }

    companion object {
        private const val LOADING = 1
    }
}
