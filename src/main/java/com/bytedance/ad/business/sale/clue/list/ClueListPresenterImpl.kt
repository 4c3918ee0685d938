package com.bytedance.ad.business.sale.clue.list

import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.entity.ClueConfigEntity
import com.bytedance.ad.business.sale.entity.ClueEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.LabelGroupEntity
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.bytedance.ad.widget.toast.ToastUtils

/**
 * Loads the clue list page by page: the my tab reads the user's private pool, the team tab the
 * shared pool; filters go along as query parameters. On creation it loads the label groups the
 * label filter offers.
 */
class ClueListPresenterImpl(private val activity: ClueListActivity,
                            private val view: ClueListContract.ClueListView) : ClueListContract.ClueListPresenter {
    private var config: ClueConfigEntity? = null
    private var tabMode = TAB_MY
    private var page = 1

    init {
        val type = object : TypeToken<List<LabelGroupEntity>>() {}.type
        SaleApi.request(SaleApi.service.getAllLabels(0), type, object : NetworkCallback<List<LabelGroupEntity>>() {
            override fun onSuccess(response: BaseResponse<List<LabelGroupEntity>>) {
                response.data?.let { activity.setLabelGroups(it) }
            }
        })
    }

    override fun setConfig(config: ClueConfigEntity?) {
        this.config = config
    }

    override fun setTabMode(tabMode: Int) {
        this.tabMode = tabMode
    }

    override fun getClue(flag: Int, isLoadMore: Boolean, sortType: Int, leadState: Int, dateInterval: Pair<String, String>,
                         staff: List<StaffEntity>?, config: ClueConfigEntity?, labels: List<LabelEntity>?) {
        val params = filters(sortType, dateInterval, staff, config, labels)
        LEAD_STATES.getOrNull(leadState)?.let { params["clue_state"] = it }
        load(flag, isLoadMore, params)
    }

    override fun getClue(flag: Int, isLoadMore: Boolean, sortType: Int, dateInterval: Pair<String, String>,
                         staff: List<StaffEntity>?, config: ClueConfigEntity?, labels: List<LabelEntity>?) {
        load(flag, isLoadMore, filters(sortType, dateInterval, staff, config, labels))
    }

    private fun filters(sortType: Int, dateInterval: Pair<String, String>, staff: List<StaffEntity>?,
                        config: ClueConfigEntity?, labels: List<LabelEntity>?): MutableMap<String, Any> {
        val params = mutableMapOf<String, Any>("sort_type" to sortType,
                "start_time" to dateInterval.first, "end_time" to dateInterval.second)
        if (!staff.isNullOrEmpty()) params["owner_ids"] = staff.joinToString(",") { it.crmUserId }
        if (!labels.isNullOrEmpty()) params["tag_ids"] = labels.joinToString(",") { it.id }
        config?.clueType?.takeIf { it.isNotEmpty() }?.let { types -> params["clue_type"] = types.joinToString(",") { it.value.toString() } }
        config?.clueDataSource?.takeIf { it.isNotEmpty() }?.let { sources -> params["clue_data_source"] = sources.joinToString(",") { it.value.toString() } }
        return params
    }

    private fun load(flag: Int, isLoadMore: Boolean, params: MutableMap<String, Any>) {
        val requestPage = if (isLoadMore) page + 1 else 1
        params["page"] = requestPage
        params["page_size"] = PAGE_SIZE
        val call = if (tabMode == TAB_MY) SaleApi.service.getPrivateClueList(params) else SaleApi.service.getPublicClueList(params)
        SaleApi.request(call, JsonObject::class.java, object : NetworkCallback<JsonObject>() {
            override fun onSuccess(response: BaseResponse<JsonObject>) {
                page = requestPage
                val data = response.data
                val (list, hasMore) = SaleApi.readPage(data, ClueEntity::class.java, requestPage, PAGE_SIZE)
                view.onLoadSuccess(flag, list, isLoadMore, hasMore)
            }

            override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                view.onLoadFailed(flag, message)
            }

            override fun onError(throwable: Throwable?) {
                view.onLoadFailed(flag, "网络错误，请稍后重试")
            }
        })
    }

    override fun assignClue(ids: List<String>, staffId: String) {
        val body = SaleApi.form("clue_ids" to ids.joinToString(","), "user_id" to staffId)
        SaleApi.request(SaleApi.service.assignClue(body), JsonObject::class.java, object : NetworkCallback<JsonObject>() {
            override fun onSuccess(response: BaseResponse<JsonObject>) {
                view.onAssignSuccess()
            }

            override fun onFail(response: BaseResponse<JsonObject>?, message: String?) {
                ToastUtils.showToast(activity, if (message.isNullOrEmpty()) "分配失败，请稍后重试" else message)
            }
        })
    }

    companion object {
        private const val TAB_MY = 1
        private const val PAGE_SIZE = 20

        /** clue_state of each top selector item: all, not contacted, to call back, invalid, opportunity. */
        private val LEAD_STATES = arrayOf(null, 0, 1, 3, 2)
    }
}
