package com.bytedance.ad.business.sale.opportunity.detail

import android.content.Context
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.entity.OpportunityDetail
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.business.sale.opportunity.detail.contract.OpportunityDetailPresenter
import com.bytedance.ad.business.sale.opportunity.detail.contract.OpportunityDetailView
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.retrofit2.b_2
import com.google.gson.JsonObject
import okhttp3.MultipartBody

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
                        response.data?.let { view.showStages(it) }
                    }
                })
    }

    override fun loadDetail(loadType: Int, opportunityId: String) {
        SaleApi.request(SaleApi.service.getOpportunityDetail(opportunityId), OpportunityDetail::class.java,
                object : NetworkCallback<OpportunityDetail>() {
                    override fun onSuccess(response: BaseResponse<OpportunityDetail>) {
                        view.onStateReset(loadType)
                        view.showDetail(response.data)
                    }

                    override fun onFail(response: BaseResponse<OpportunityDetail>?, message: String?) {
                        view.onStateReset(loadType)
                        view.onError(response?.errorCode ?: "-1", message)
                    }

                    override fun onError(throwable: Throwable?) {
                        view.onStateReset(loadType)
                        view.onError("-1", "网络错误，请稍后重试")
                    }
                })
    }

    override fun addFollowRecord(opportunityId: String?, content: String) {
        send(SaleApi.service.addFollowRecord(form("opportunity_id" to opportunityId.orEmpty(), "content" to content))) {
            view.onStageSaved(LOADING)
        }
    }

    override fun updateStage(opportunityId: String?, stageId: Int) {
        send(SaleApi.service.updateOpportunity(form("id" to opportunityId.orEmpty(), "opportunity_schedule" to stageId.toString()))) {
            view.updateStageId(stageId)
            view.onStageSaved(LOADING)
        }
    }

    override fun transferOpportunity(opportunityId: String?, crmUserId: String) {
        send(SaleApi.service.transferSaleToOther(form("ids" to opportunityId.orEmpty(), "owner_id" to crmUserId))) {
            view.onOpportunityTransferred(LOADING)
        }
    }

    override fun deleteFollowRecord(followId: String) {
        send(SaleApi.service.deleteFollowRecord(followId)) {
            view.onStateReset(LOADING)
            view.removeFollowRecord(followId)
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
