/*
 * Builds the opportunity list request from sort, date range, charge persons and stages, and
 * remembers in page the last page delivered. load asks for page 1, or page + 1 when loading more.
 * It moves page forward only in onPage, so a failed load-more asks for the same page again. The
 * companion's loadStages and loadPage are shared with the search presenter. loadPage decodes a
 * JsonObject answer through SaleApi.readPage and folds failure and network error into one onFailed
 * call. transfer sends all chosen ids in one request and shows failures as a toast itself.
 */
package com.bytedance.ad.business.sale.opportunity.list

import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.entity.OpportunityListEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.widget.toast.ToastUtils
import com.google.gson.JsonObject
import okhttp3.MultipartBody

/**
 * Loads the opportunity list page by page, its filters sent as form fields, and the stages the
 * rows are named by; transfers opportunities to a staff member.
 */
class OpportunityListPresenterImpl(private val activity: OpportunityListActivity,
                                   private val view: OpportunityListView) : OpportunityListPresenter {
    /**
     * Last page delivered to the view; 1 before any load.
     */
    private var page = 1

    override fun start() {
        loadStages(object : NetworkCallback<OpportunityStageWrapper>() {
            override fun onSuccess(response: BaseResponse<OpportunityStageWrapper>) {
                view.onStageLoaded(response.data)
            }
        })
    }

    override fun load(pageFrom: Int, isLoadMore: Boolean, sortType: Int, dateInterval: Pair<String, String>,
                      chargeList: List<StaffEntity>?, stageList: List<Int>?) {
        // E.g. with page 3, a load-more asks for page 4, while a refresh asks for page 1.
        val nextPage = if (isLoadMore) page + 1 else 1
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("page", nextPage.toString())
                .addFormDataPart("page_size", PAGE_SIZE.toString())
                .addFormDataPart("sort_type", sortType.toString())
                .addFormDataPart("start_time", dateInterval.first)
                .addFormDataPart("end_time", dateInterval.second)
        // A null or empty list leaves the field out entirely. Owners are sent as comma-joined
        // crmUserIds, e.g. "12,34".
        if (!chargeList.isNullOrEmpty()) body.addFormDataPart("owner_ids", chargeList.joinToString(",") { it.crmUserId })
        // Stage codes are joined the same way, e.g. listOf(1, 4) becomes "1,4"; none means no
        // stage field.
        if (!stageList.isNullOrEmpty()) body.addFormDataPart("opportunity_schedule", stageList.joinToString(","))
        loadPage(SaleApi.service.getOpportunityList(body.build()), isLoadMore, nextPage, object : PageCallback {
            override fun onPage(list: MutableList<OpportunityListEntity>, hasMore: Boolean) {
                // page changes only once rows arrive, so it stays on the last page the view
                // received.
                page = nextPage
                // pageFrom is never sent to the server; it is only handed back to the view with
                // the result.
                view.showList(pageFrom, list, isLoadMore, hasMore)
            }

            override fun onFailed(message: String?) {
                view.onLoadFailed(pageFrom, message)
            }
        })
    }

    override fun transfer(opportunities: List<OpportunityListEntity>, staff: StaffEntity) {
        // Every chosen id goes in one comma-joined field. A null id becomes an empty entry, e.g.
        // "a,,c".
        val body = SaleApi.form("ids" to opportunities.joinToString(",") { it.id.orEmpty() }, "owner_id" to staff.crmUserId)
        SaleApi.request(SaleApi.service.transferSaleToOther(body), JsonObject::class.java, object : NetworkCallback<JsonObject>() {
            override fun onSuccess(response: BaseResponse<JsonObject>) {
                view.onTransferSuccess()
            }

            override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                // An empty or null message is replaced by a fixed text.
                ToastUtils.showToast(activity, if (message.isNullOrEmpty()) "转移失败，请稍后重试" else message)
            }
        })
    }

    /** What loadPage hands on: one page of rows, or the failure's message. */
    interface PageCallback {
        fun onPage(list: MutableList<OpportunityListEntity>, hasMore: Boolean)

        fun onFailed(message: String?)
    }

    companion object {
        /**
         * Rows asked for per request. It is also passed to readPage together with the requested
         * page.
         */
        const val PAGE_SIZE = 20

        /** The opportunity stages: the stage list and the closing stages (OpportunityStageWrapper). */
        fun loadStages(callback: NetworkCallback<OpportunityStageWrapper>) {
            SaleApi.request(SaleApi.service.getSaleStageSetting(), OpportunityStageWrapper::class.java, callback)
        }

        /** One page of a list answer ({list, total}) as opportunity rows. */
        fun loadPage(call: com.bytedance.retrofit2.b_2<String>, isLoadMore: Boolean, requestPage: Int, callback: PageCallback) {
            SaleApi.request(call, JsonObject::class.java, object : NetworkCallback<JsonObject>() {
                override fun onSuccess(response: BaseResponse<JsonObject>) {
                    val data = response.data
                    // readPage gets the data, the row class, the requested page and the page size,
                    // and returns the rows and whether more pages follow.
                    val (list, hasMore) = SaleApi.readPage(data, OpportunityListEntity::class.java, requestPage, PAGE_SIZE)
                    callback.onPage(list, hasMore)
                }

                override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                    callback.onFailed(message)
                }

                override fun onError(throwable: Throwable?) {
                    // A network error reaches the caller as onFailed with a fixed message, so
                    // callers handle only one failure path.
                    callback.onFailed("网络错误，请稍后重试")
                }
            })
        }
    }
}
