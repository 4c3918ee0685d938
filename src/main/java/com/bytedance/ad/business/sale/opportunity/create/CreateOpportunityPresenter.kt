/*
 * Holds no state of its own, and every result reaches the activity from a callback. Both searches
 * ask only for the first page of 20 and read the reply's list field with Gson. They hand the
 * activity the keyword and whether it counts as a phone number along with the rows, so a failed
 * search shows as an empty result. A customer created here comes back as a picked customer. The
 * opportunity itself is saved through SaveCallback, which closes the screen on success.
 */
package com.bytedance.ad.business.sale.opportunity.create

import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.business.sale.entity.CreateOrUpdateOpportunity
import com.bytedance.ad.business.sale.entity.CustomerEntity
import com.bytedance.ad.business.sale.entity.CustomerListEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.opportunity.list.OpportunityListPresenterImpl
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.widget.toast.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * The opportunity form's requests: the stages it offers, the customers and clues its two search
 * fields find (a keyword of digits searches phones), a customer made on the spot, and the form
 * itself as a new or changed opportunity.
 */
class CreateOpportunityPresenter(private val activity: CreateOpportunityActivity) {

    fun start() {
        // Stages are fetched through the opportunity list's loader, and only success is handled.
        OpportunityListPresenterImpl.loadStages(object : NetworkCallback<OpportunityStageWrapper>() {
            override fun onSuccess(response: BaseResponse<OpportunityStageWrapper>) {
                response.data?.let { activity.setStages(it) }
            }
        })
    }

    fun onSearchCustomer(keyword: String) {
        val params = mapOf<String, Any>("page" to 1, "page_size" to PAGE_SIZE, "multisearch_key" to keyword)
        SaleApi.request(SaleApi.service.getCustomerList(params), JsonObject::class.java, object : NetworkCallback<JsonObject>() {
            override fun onSuccess(response: BaseResponse<JsonObject>) {
                val type = object : TypeToken<List<CustomerListEntity>>() {}.type
                // A reply without list gives Gson no element, so it returns null and the result is
                // empty instead of failing.
                val list: List<CustomerListEntity> = Gson().fromJson(response.data.get("list"), type) ?: emptyList()
                // The keyword goes back with the rows so the activity can tell which search they
                // answer.
                activity.showCustomerResult(keyword, isPhone(keyword), list)
            }

            override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                // A failed search shows as an empty result, not an error; onError is not
                // overridden.
                activity.showCustomerResult(keyword, isPhone(keyword), emptyList())
            }
        })
    }

    fun onSearchClue(keyword: String, customerId: String?) {
        val params = mutableMapOf<String, Any>("page" to 1, "page_size" to PAGE_SIZE, "multisearch_key" to keyword)
        // With a customer chosen, clues are limited to that client_id; a null id searches all of
        // them.
        customerId?.let { params["client_id"] = it }
        SaleApi.request(SaleApi.service.getPrivateClueList(params), JsonObject::class.java, object : NetworkCallback<JsonObject>() {
            override fun onSuccess(response: BaseResponse<JsonObject>) {
                val type = object : TypeToken<List<ClueEntity>>() {}.type
                val list: List<ClueEntity> = Gson().fromJson(response.data.get("list"), type) ?: emptyList()
                activity.showClueResult(keyword, isPhone(keyword), list)
            }

            override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                activity.showClueResult(keyword, isPhone(keyword), emptyList())
            }
        })
    }

    fun onCreateCustomer(customer: CustomerEntity) {
        SaleApi.request(SaleApi.service.createNewCustomer(SaleApi.formBody(customer)), JsonObject::class.java,
                object : NetworkCallback<JsonObject>() {
                    override fun onSuccess(response: BaseResponse<JsonObject>) {
                        // The new customer is handed on as if chosen from the search, built from
                        // the form's name and phone and the client_id the server returned.
                        activity.onCustomerPicked(CustomerListEntity(customer.name, customer.telephone,
                                response.data.get("client_id").asString))
                    }

                    override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                        toast(message)
                    }
                })
    }

    fun createOpportunity(info: CreateOrUpdateOpportunity) {
        SaleApi.request(SaleApi.service.createOpportunity(SaleApi.formBody(info)), JsonObject::class.java, SaveCallback())
    }

    fun updateOpportunity(info: CreateOrUpdateOpportunity) {
        SaleApi.request(SaleApi.service.updateOpportunity(SaleApi.formBody(info)), JsonObject::class.java, SaveCallback())
    }

    /**
     * Example: 13800 counts as a phone, but 138-00 and the empty keyword do not; isDigit also
     * accepts non-ASCII digits.
     */
    private fun isPhone(keyword: String) = keyword.isNotEmpty() && keyword.all { it.isDigit() }

    private fun toast(message: String?) {
        // Used by both the customer save and the opportunity save, so both fall back to the same
        // save-failed text.
        ToastUtils.showToast(activity, if (message.isNullOrEmpty()) "保存失败，请稍后重试" else message)
    }

    /**
     * Used for both create and update; a network error goes to NetworkCallback's own onError.
     */
    private inner class SaveCallback : NetworkCallback<JsonObject>() {
        override fun onSuccess(response: BaseResponse<JsonObject>) {
            activity.finishWithResult()
        }

        override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
            toast(message)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
