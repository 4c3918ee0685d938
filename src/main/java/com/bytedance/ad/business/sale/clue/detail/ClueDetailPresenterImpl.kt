package com.bytedance.ad.business.sale.clue.detail

import android.content.Context
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.clue.detail.contract.ClueDetailPresenter
import com.bytedance.ad.business.sale.clue.detail.contract.ClueDetailView
import com.bytedance.ad.business.sale.entity.ClueDetailEntity
import com.bytedance.ad.business.sale.entity.LabelEntity
import com.bytedance.ad.business.sale.entity.OpportunityStageWrapper
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.google.gson.Gson

/**
 * The clue detail's requests. Changes show the loading dialog (load type 1) while they are sent;
 * the reload or the view's refresh that follows ends it.
 */
class ClueDetailPresenterImpl(private val context: Context,
                              private val view: ClueDetailView) : ClueDetailPresenter {

    override fun start() {
        SaleApi.request(SaleApi.service.getSaleStageSetting(), OpportunityStageWrapper::class.java,
                object : NetworkCallback<OpportunityStageWrapper>() {
                    override fun onSuccess(response: BaseResponse<OpportunityStageWrapper>) {
                        response.data?.let { view.bindStageWrapper(it) }
                    }
                })
    }

    override fun loadPage(loadType: Int, clueId: String) {
        SaleApi.request(SaleApi.service.getClueDetail(clueId), ClueDetailEntity::class.java,
                object : NetworkCallback<ClueDetailEntity>() {
                    override fun onSuccess(response: BaseResponse<ClueDetailEntity>) {
                        view.onStateReset(loadType)
                        view.bindData(response.data)
                    }

                    override fun onFail(response: BaseResponse<ClueDetailEntity>?, message: String?) {
                        view.onStateReset(loadType)
                        view.showError(response?.errorCode ?: "-1", message ?: "加载失败，请稍后重试")
                    }

                    override fun onError(throwable: Throwable?) {
                        view.onStateReset(loadType)
                        view.showError("-1", "网络错误，请稍后重试")
                    }
                })
    }

    override fun addFollowRecord(clueId: String, content: String) {
        SaleApi.send(context, view, SaleApi.service.addClueFollowInfo(clueId, SaleApi.form("content" to content, "dynamic_type" to "0"))) {
            view.reloadPage(LOADING)
        }
    }

    override fun linkCallRecord(clueId: String, followId: String) {
        SaleApi.send(context, view, SaleApi.service.deleteClueFollowRecord(clueId, SaleApi.form("dynamic_id" to followId))) {
            view.onStateReset(LOADING)
            view.onFollowDeleted(followId)
        }
    }

    override fun changeStage(clueId: String, stage: Int, createOpportunity: Boolean) {
        SaleApi.send(context, view, SaleApi.service.updateClueInfo(clueId, SaleApi.form("clue_state" to stage.toString()))) {
            view.refreshAfterChange(stage, createOpportunity, LOADING)
        }
    }

    override fun transferClue(clueId: String, crmUserId: String) {
        SaleApi.send(context, view, SaleApi.service.assignClue(SaleApi.form("clue_ids" to clueId, "user_id" to crmUserId))) {
            view.onClueAssigned(LOADING)
        }
    }

    override fun updateLabels(clueId: String, labels: List<LabelEntity>) {
        SaleApi.send(context, view, SaleApi.service.updateClueLabelInfo(clueId, SaleApi.form("tags" to Gson().toJson(labels)))) {
            view.onStateReset(LOADING)
            view.updateLabels(labels.toMutableList())
        }
    }

    companion object {
        private const val LOADING = 1
    }
}
