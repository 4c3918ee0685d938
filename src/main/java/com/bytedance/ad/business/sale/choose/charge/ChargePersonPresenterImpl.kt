package com.bytedance.ad.business.sale.choose.charge

import android.content.Context
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.choose.charge.contract.ChargePersonPresenter
import com.bytedance.ad.business.sale.choose.charge.contract.ChargePersonView
import com.bytedance.ad.business.sale.entity.ManagerGroupWrapper
import com.bytedance.ad.business.sale.entity.StaffEntity
import com.bytedance.ad.business.sale.entity.StaffWrapper
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse

/**
 * Staff of the account for the charge-person picker: its groups first, then the staff of the group
 * tapped, PAGE_SIZE at a time.
 */
class ChargePersonPresenterImpl(private val context: Context, private val view: ChargePersonView) :
        ChargePersonPresenter {
    private val pages = HashMap<String, Int>()

    override fun start() {
        SaleApi.request(SaleApi.service.getManagerGroupList(1, GROUP_PAGE_SIZE), ManagerGroupWrapper::class.java,
                object : NetworkCallback<ManagerGroupWrapper>() {
                    override fun onSuccess(response: BaseResponse<ManagerGroupWrapper>) {
                        val groups = response.data?.pageData
                        view.showGroupList(groups)
                        groups?.firstOrNull()?.let { loadStaff(it.id) }
                    }

                    override fun onFail(response: BaseResponse<ManagerGroupWrapper>?, message: String?) {
                        view.onError(message ?: "")
                    }

                    override fun onError(throwable: Throwable?) {
                        view.onError(throwable?.message ?: "")
                    }
                })
    }

    override fun loadStaff(groupId: String?, isLoadMore: Boolean) {
        groupId ?: return
        val page = if (isLoadMore) (pages[groupId] ?: 1) + 1 else 1
        val params = mapOf<String, Any>("group_id" to groupId, "page" to page, "page_size" to PAGE_SIZE)
        SaleApi.request(SaleApi.service.getStaffList(params), StaffWrapper::class.java,
                object : NetworkCallback<StaffWrapper>() {
                    override fun onSuccess(response: BaseResponse<StaffWrapper>) {
                        val wrapper = response.data ?: return
                        pages[groupId] = page
                        wrapper.hasMore = page * PAGE_SIZE < wrapper.total
                        view.showStaffData(groupId, wrapper, isLoadMore)
                    }

                    override fun onFail(response: BaseResponse<StaffWrapper>?, message: String?) {
                        view.onError(message ?: "")
                    }

                    override fun onError(throwable: Throwable?) {
                        view.onError(throwable?.message ?: "")
                    }
                })
    }

    override fun search(keyword: String) {
        val params = mapOf<String, Any>("name" to keyword, "page" to 1, "page_size" to SEARCH_SIZE)
        SaleApi.request(SaleApi.service.getStaffList(params), StaffWrapper::class.java,
                object : NetworkCallback<StaffWrapper>() {
                    override fun onSuccess(response: BaseResponse<StaffWrapper>) {
                        view.onSearchResult(keyword, response.data?.pageData ?: emptyList<StaffEntity>())
                    }

                    override fun onFail(response: BaseResponse<StaffWrapper>?, message: String?) {
                        view.onError(message ?: "")
                    }

                    override fun onError(throwable: Throwable?) {
                        view.onError(throwable?.message ?: "")
                    }
                })
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val GROUP_PAGE_SIZE = 100
        private const val SEARCH_SIZE = 300
    }
}
