/*
 * Turns each action on the opportunity detail screen into one SaleApi call and reports the result
 * through OpportunityDetailView. start fetches the stage setting. loadDetail fetches the detail
 * under a load type the caller gives. Its success, failure and network-error branches all call
 * onStateReset with that type first, and only then pass on data or an error. The four change
 * methods build their request with SaleApi.form or an id. Each hands SaleApi.send a block that
 * tells the view what changed, passing LOADING as the load type.
 */
package com.bytedance.ad.business.sale.opportunity.detail

import android.content.Context
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.entity.OpportunityDetail
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.opportunity.detail.contract.OpportunityDetailPresenter
import com.bytedance.ad.business.sale.opportunity.detail.contract.OpportunityDetailView
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse

/**
 * The opportunity detail's requests. Changes show the loading dialog (load type 1) while they are
 * sent; the reload that follows ends it.
 */
class OpportunityDetailPresenterImpl(private val context: Context,
                                     private val view: OpportunityDetailView) : OpportunityDetailPresenter {

    override fun start() {
        SaleApi.request(SaleApi.service.getSaleStageSetting(), OpportunityStageWrapper::class.java,
                object : NetworkCallback<OpportunityStageWrapper>() {
                    override fun onSuccess(response: BaseResponse<OpportunityStageWrapper>) {
                        // A response without data is dropped here, so showStages is never called
                        // with null.
                        response.data?.let { view.showStages(it) }
                    }
                })
    }

    override fun loadDetail(loadType: Int, opportunityId: String) {
        SaleApi.request(SaleApi.service.getOpportunityDetail(opportunityId), OpportunityDetail::class.java,
                object : NetworkCallback<OpportunityDetail>() {
                    override fun onSuccess(response: BaseResponse<OpportunityDetail>) {
                        // onStateReset comes first in every branch, so the state opened for
                        // loadType ends however the request ends.
                        view.onStateReset(loadType)
                        view.showDetail(response.data)
                    }

                    override fun onFail(response: BaseResponse<OpportunityDetail>?, message: String?) {
                        view.onStateReset(loadType)
                        // A failure without a response or error code is reported as "-1", the same
                        // code the network-error branch uses.
                        view.onError(response?.errorCode ?: "-1", message)
                    }

                    override fun onError(throwable: Throwable?) {
                        view.onStateReset(loadType)
                        view.onError("-1", "网络错误，请稍后重试")
                    }
                })
    }

    override fun addFollowRecord(opportunityId: String?, content: String) {
        // A null opportunityId is sent as an empty string by orEmpty; the field is not left out.
        SaleApi.send(context, view, SaleApi.service.addFollowRecord(SaleApi.form("opportunity_id" to opportunityId.orEmpty(), "content" to content))) {
            // A new follow record goes through the same onStageSaved callback as a stage change.
            view.onStageSaved(LOADING)
        }
    }

    override fun updateStage(opportunityId: String?, stageId: Int) {
        // The stage is sent as its decimal string, e.g. stage 3 becomes "3".
        SaleApi.send(context, view, SaleApi.service.updateOpportunity(SaleApi.form("id" to opportunityId.orEmpty(), "opportunity_schedule" to stageId.toString()))) {
            // The view gets the new stage id before onStageSaved is called.
            view.updateStageId(stageId)
            view.onStageSaved(LOADING)
        }
    }

    override fun transferOpportunity(opportunityId: String?, crmUserId: String) {
        // "ids" carries a single id here; the list presenter sends several, comma-joined, to the
        // same endpoint.
        SaleApi.send(context, view, SaleApi.service.transferSaleToOther(SaleApi.form("ids" to opportunityId.orEmpty(), "owner_id" to crmUserId))) {
            view.onOpportunityTransferred(LOADING)
        }
    }

    override fun deleteFollowRecord(followId: String) {
        SaleApi.send(context, view, SaleApi.service.deleteFollowRecord(followId)) {
            // Deleting does not go through onStageSaved. The block ends the loading state itself
            // and removes just that record from the view.
            view.onStateReset(LOADING)
            view.removeFollowRecord(followId)
        }
    }

    companion object {
        private const val LOADING = 1
    }
}
