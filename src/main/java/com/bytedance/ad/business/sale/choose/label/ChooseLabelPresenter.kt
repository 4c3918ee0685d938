package com.bytedance.ad.business.sale.choose.label

import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.business.sale.entity.LabelGroupEntity
import com.bytedance.ad.network.callback.NetworkCallback
import com.bytedance.ad.network.entity.BaseResponse
import com.google.gson.reflect.TypeToken

/**
 * Loads every label group of the account for the label picker.
 */
class ChooseLabelPresenter(private val activity: ChooseLabelActivity) {

    fun loadData() {
        val type = object : TypeToken<List<LabelGroupEntity>>() {}.type
        SaleApi.request(SaleApi.service.getAllLabels(activity.labelType), type,
                object : NetworkCallback<List<LabelGroupEntity>>() {
                    override fun onSuccess(response: BaseResponse<List<LabelGroupEntity>>) {
                        activity.setLabelGroups(response.data ?: emptyList())
                    }

                    override fun onFail(response: BaseResponse<List<LabelGroupEntity>>?, message: String?) {
                        activity.setLabelGroups(emptyList())
                    }

                    override fun onError(throwable: Throwable?) {
                        activity.setLabelGroups(emptyList())
                    }
                })
    }
}
