/*
 * Both saves share one SaveCallback, so a new customer and an edited one end the same way:
 * finishWithResult on success, or a toast with the form left open on failure. The stage request
 * handles only success, and the form gets its stages only after loadData runs.
 */
package com.bytedance.ad.business.sale.customer.create

import com.bytedance.ad.business.sale.CustomerRegionListener
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.entity.CustomerEntity
import com.bytedance.ad.business.sale.entity.CustomerLifeCycleWrapper
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.widget.toast.ToastUtils
import com.google.gson.JsonObject

/**
 * Loads the life cycle stages the customer form offers and sends the form: a new customer, or the
 * changed fields of an existing one; the screen closes with RESULT_OK once the server took it.
 */
class CustomerCreatePresenter(private val activity: CreateCustomerActivity) {
    private var regionListener: CustomerRegionListener? = null

    fun setRegionListener(listener: CustomerRegionListener) {
        regionListener = listener
    }

    fun loadData() {
        SaleApi.request(SaleApi.service.getLifeCycleSettings(), CustomerLifeCycleWrapper::class.java,
                object : NetworkCallback<CustomerLifeCycleWrapper>() {
                    override fun onSuccess(response: BaseResponse<CustomerLifeCycleWrapper>) {
                        // Stages reach the activity only when both data and lifeCycleList are
                        // present; otherwise setLifeCycleList is never called.
                        response.data?.lifeCycleList?.let { activity.setLifeCycleList(it) }
                    }
                })
    }

    fun createCustomer(customer: CustomerEntity) {
        // The customer is turned into a form body by SaleApi.formBody, and the JSON reply is not
        // read.
        SaleApi.request(SaleApi.service.createNewCustomer(SaleApi.formBody(customer)), JsonObject::class.java, SaveCallback())
    }

    fun updateCustomer(customerId: String, customer: CustomerEntity) {
        // customerId goes in the request beside the form body, and the reply is handled exactly as
        // for a create.
        SaleApi.request(SaleApi.service.updateCustomerDetail(customerId, SaleApi.formBody(customer)), JsonObject::class.java,
                SaveCallback())
    }

    /**
     * Inner, so it can reach the presenter's activity. A new one is made for each request and
     * holds no state.
     */
    private inner class SaveCallback : NetworkCallback<JsonObject>() {
        override fun onSuccess(response: BaseResponse<JsonObject>) {
            activity.finishWithResult()
        }

        override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
            // A server message comes first; a null or empty one falls back to a fixed save-failed
            // text.
            ToastUtils.showToast(activity, if (message.isNullOrEmpty()) "保存失败，请稍后重试" else message)
        }

        override fun onError(throwable: Throwable?) {
            ToastUtils.showToast(activity, "网络错误，请稍后重试")
        }
    }
}
