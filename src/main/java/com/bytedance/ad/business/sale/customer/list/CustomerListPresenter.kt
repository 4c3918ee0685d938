/*
 * page is the only state. It holds the last page that loaded and moves only on success, so a
 * failed load more asks for the same page next time. Filters arrive as arguments on each call and
 * are not stored, and each non-empty list becomes one comma-joined query parameter. Most results
 * go to view, but label groups and the transfer-failure toast go to the activity. loadClueConfig
 * sends no request: it reads the account user's config.
 */
package com.bytedance.ad.business.sale.customer.list

import com.bytedance.ad.account.AccountHelper
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.entity.ClueConfig
import com.bytedance.ad.business.sale.entity.CustomerLifeCycleWrapper
import com.bytedance.ad.business.sale.entity.CustomerListEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LabelGroupEntity
import com.bytedance.ad.business.sale.entity.LifeCycleEntity
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.widget.toast.ToastUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * Loads the customer list page by page with its filters as query parameters, the life cycle
 * stages the rows are named by, the customer label groups and the create sources of the account's
 * clue options; transfers customers to a staff member.
 */
class CustomerListPresenter(private val activity: CustomerListActivity,
                            private val view: CustomerListContract.View2) : CustomerListContract.Presenter {
    /**
     * The last page that loaded. It is read to work out the next page and written only in
     * onSuccess.
     */
    private var page = 1

    override fun loadLifeCycleList() {
        SaleApi.request(SaleApi.service.getLifeCycleSettings(), CustomerLifeCycleWrapper::class.java,
                object : NetworkCallback<CustomerLifeCycleWrapper>() {
                    override fun onSuccess(response: BaseResponse<CustomerLifeCycleWrapper>) {
                        response.data?.lifeCycleList?.let { view.onLifeCycleLoaded(it) }
                    }
                })
    }

    override fun loadLabelGroups() {
        // The TypeToken keeps the element type, so the parser gets List<LabelGroupEntity> and not
        // a raw List.
        val type = object : TypeToken<List<LabelGroupEntity>>() {}.type
        SaleApi.request(SaleApi.service.getAllLabels(LABEL_TYPE_CUSTOMER), type, object : NetworkCallback<List<LabelGroupEntity>>() {
            override fun onSuccess(response: BaseResponse<List<LabelGroupEntity>>) {
                response.data?.let { activity.onLabelGroupsLoaded(it) }
            }
        })
    }

    override fun loadClueConfig() {
        // Runs synchronously. A user without clueConfig gets no callback, so the create-source
        // filter gets no options from here.
        AccountHelper.getInstance().user.clueConfig?.let { view.onClueConfigLoaded(it) }
    }

    override fun loadCustomerList(requestPage: Int, isLoadMore: Boolean, dateInterval: Pair<String, String>, sortType: Int,
                                  staff: List<StaffEntity>?, stages: List<LifeCycleEntity>?, labels: List<LabelEntity>?,
                                  createSources: List<ClueConfig>?) {
        // Example: once pages 1 and 2 have loaded, page is 2, so a load more asks for 3; any other
        // call starts again at 1. The caller's requestPage is not used to choose the page.
        val nextPage = if (isLoadMore) page + 1 else 1
        val params = mutableMapOf<String, Any>("page" to nextPage, "page_size" to PAGE_SIZE, "sort_type" to sortType,
                "start_time" to dateInterval.first, "end_time" to dateInterval.second)
        // Each filter is sent only when it has items, so two staff with crmUserIds a and b give
        // owner_ids=a,b. The start and end times are always sent as given.
        if (!staff.isNullOrEmpty()) params["owner_ids"] = staff.joinToString(",") { it.crmUserId }
        if (!stages.isNullOrEmpty()) params["life_cycle_ids"] = stages.joinToString(",") { it.id.toString() }
        if (!labels.isNullOrEmpty()) params["tag_ids"] = labels.joinToString(",") { it.id }
        if (!createSources.isNullOrEmpty()) params["client_source"] = createSources.joinToString(",") { it.value.toString() }
        SaleApi.request(SaleApi.service.getCustomerList(params), JsonObject::class.java, object : NetworkCallback<JsonObject>() {
            override fun onSuccess(response: BaseResponse<JsonObject>) {
                // Only a reply that arrived moves page, so with two requests in flight the one
                // that finishes last decides it.
                page = nextPage
                val data = response.data
                val (list, hasMore) = SaleApi.readPage(data, CustomerListEntity::class.java, nextPage, PAGE_SIZE)
                // requestPage goes back unchanged so the view can tell which call this answers;
                // isLoadMore fills the view's third argument.
                view.onCustomerListLoaded(requestPage, list, isLoadMore, hasMore)
            }

            override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                // message may be null here, unlike the network case, which always passes a fixed
                // text.
                view.onCustomerListFailed(requestPage, message)
            }

            override fun onError(throwable: Throwable?) {
                view.onCustomerListFailed(requestPage, "网络错误，请稍后重试")
            }
        })
    }

    override fun transferCustomers(customerIds: List<String>, staffId: String) {
        // All ids travel in one comma-joined client_ids field.
        val body = SaleApi.form("client_ids" to customerIds.joinToString(","), "user_id" to staffId)
        SaleApi.request(SaleApi.service.transferCustomer(body), JsonObject::class.java, object : NetworkCallback<JsonObject>() {
            override fun onSuccess(response: BaseResponse<JsonObject>) {
                view.onTransferSuccess()
            }

            // onError is not overridden, so a network failure gets NetworkCallback's own handling
            // and no toast from here.
            override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                ToastUtils.showToast(activity, if (message.isNullOrEmpty()) "转移失败，请稍后重试" else message)
            }
        })
    }

    companion object {
        /** label_type of the customer labels (ChooseLabelActivity). */
        private const val LABEL_TYPE_CUSTOMER = 2
        private const val PAGE_SIZE = 20
    }
}
