package com.bytedance.ad.business.sale.clue.detail.contract

import com.bytedance.ad.business.sale.entity.LabelEntity

/**
 * Loads a clue's detail and sends the changes made on its screen.
 */
interface ClueDetailPresenter {
    /** Loads what the screen needs besides the clue: the opportunity stages. */
    fun start()

    fun loadPage(loadType: Int, clueId: String)

    fun addFollowRecord(clueId: String, content: String)

    /** Deletes the follow record followId of the clue. */
    fun linkCallRecord(clueId: String, followId: String)

    fun changeStage(clueId: String, stage: Int, createOpportunity: Boolean = false)

    fun transferClue(clueId: String, crmUserId: String)

    fun updateLabels(clueId: String, labels: List<LabelEntity>)
}
