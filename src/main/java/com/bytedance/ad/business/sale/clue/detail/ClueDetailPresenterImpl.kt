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
import com.bytedance.ad.widget.toast.ToastUtils
import com.bytedance.retrofit2.b_2
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MultipartBody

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
        send(SaleApi.service.addClueFollowInfo(clueId, form("content" to content, "dynamic_type" to "0"))) {
            view.reloadPage(LOADING)
        }
    }

    override fun linkCallRecord(clueId: String, followId: String) {
        send(SaleApi.service.deleteClueFollowRecord(clueId, form("dynamic_id" to followId))) {
            view.onStateReset(LOADING)
            view.onFollowDeleted(followId)
        }
    }

    override fun changeStage(clueId: String, stage: Int, createOpportunity: Boolean) {
        send(SaleApi.service.updateClueInfo(clueId, form("clue_state" to stage.toString()))) {
            view.refreshAfterChange(stage, createOpportunity, LOADING)
        }
    }

    override fun transferClue(clueId: String, crmUserId: String) {
        send(SaleApi.service.assignClue(form("clue_ids" to clueId, "user_id" to crmUserId))) {
            view.onClueAssigned(LOADING)
        }
    }

    override fun updateLabels(clueId: String, labels: List<LabelEntity>) {
        send(SaleApi.service.updateClueLabelInfo(clueId, form("tags" to Gson().toJson(labels)))) {
            view.onStateReset(LOADING)
            view.updateLabels(labels.toMutableList())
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
