package com.bytedance.ad.business.sale.clue.create

import com.bytedance.ad.account.entity.ModifyMeta
import com.bytedance.ad.business.sale.CustomerRegionListener
import com.bytedance.ad.business.sale.SaleApi
import com.bytedance.ad.network.toApiCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sends the clue form: every field goes under its key, as the value the form keeps for its type
 * (gender code, date in seconds, region codes, owner id, else the text).
 */
class CluePresenter(private val activity: CreateClueActivity, private val scope: CoroutineScope) {
    private var regionListener: CustomerRegionListener? = null

    fun setRegionListener(listener: CustomerRegionListener) {
        regionListener = listener
    }

    fun createClue(metaList: List<ModifyMeta>) {
        scope.launch {
            val holder = SaleApi.service.createClueInfo(SaleApi.formBody(buildBody(metaList)))
                    .toApiCallback().executeSimple()
            if (holder.valid) {
                activity.finishWithResult()
            }
        }
    }

    fun updateClue(clueId: String, metaList: List<ModifyMeta>) {
        scope.launch {
            val holder = SaleApi.service.updateClueInfoV2(clueId, SaleApi.formBody(buildBody(metaList)))
                    .toApiCallback().executeSimple()
            if (holder.valid) {
                activity.finishWithResult()
            }
        }
    }

    private fun buildBody(metaList: List<ModifyMeta>): Map<String, Any?> {
        val body = LinkedHashMap<String, Any?>()
        for (meta in metaList) {
            body[meta.key] = when (meta.type) {
                "GENDER" -> meta.gender
                "DATE" -> if (meta.timestamp == 0L) null else meta.timestamp
                "LOCATION" -> meta.locationCodes
                "BIZ_OWNER" -> meta.ownerId
                else -> meta.value
            }
        }
        return body
    }
}
