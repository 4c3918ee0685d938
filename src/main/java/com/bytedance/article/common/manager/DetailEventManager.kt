/*
 * Collects a chain of detail-page stays into one "stay_page_link" analytics event, using a single
 * shared instance from inst(). Callers turn recording on with startRecord or startRecordIfNotAd,
 * pass durations to saveDetailDuration and actions to saveDetailAction, then call mocDetailEvent,
 * which reports and resets everything. Durations normally go into both mDetailDurationModels and
 * mStayPageLinkModels. While isFromApn is set they are held in mDetailFromAPNDurationModels until
 * a return to the current group is detected. A stored action is reported only if the next duration
 * passes through addDetailModel; otherwise it is dropped.
 */
package com.bytedance.article.common.manager

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.DetailActionModel
import com.bytedance.article.common.model.DetailDurationModel
import com.bytedance.article.common.model.feed.CellConstants
import com.bytedance.common.utility.StringUtils
import com.ss.android.common.lib.AppLogNewUtils
import java.util.ArrayList
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONObject

class DetailEventManager private constructor() {

    /**
     * Set by saveDetailAction, used by addDetailModel and cleared after each recorded duration, so
     * it can only attach to the very next duration.
     */
    private var mPendingDetailActionModel: DetailActionModel? = null

    /**
     * Durations accepted outside APN mode, in arrival order; only its last element is read, to
     * compare group ids with a new duration.
     */
    private val mDetailDurationModels = LinkedList<DetailDurationModel>()

    /**
     * Durations collected while isFromApn is true, waiting for the palindrome check in
     * saveDetailDuration.
     */
    private val mDetailFromAPNDurationModels = LinkedList<DetailDurationModel>()

    /**
     * The list that onEvent reports: accepted durations, plus any actions inserted just before
     * them.
     */
    private val mStayPageLinkModels = LinkedList<DetailDurationModel>()

    private var isFromApn = false

    private var isStart = false

    /**
     * Recomputed by makeLinkList on every report; resetData leaves it untouched.
     */
    private var totalPigeon: Long = 0L

    init {
        resetData(mDetailDurationModels, mDetailFromAPNDurationModels, mStayPageLinkModels)
    }

    fun saveDetailDuration(detailDurationModel: DetailDurationModel?) {

        if (mDetailDurationModels == null || mDetailFromAPNDurationModels == null || mStayPageLinkModels == null || detailDurationModel == null) {
            return
        }

        if (isStart) {
            // The model is tagged here first; the palindrome branch below clears the tag again
            // when APN mode ends.
            detailDurationModel.isInDetailFromApn = isFromApn

            if (mDetailDurationModels.size > 0) {
                val last = mDetailDurationModels.last
                if (last.groupId == detailDurationModel.groupId) {

                    if (isFromApn) {
                        // Example: if the held APN group ids are [7, 9, 7] and the last main entry
                        // and the new duration are both group 7, APN mode ends and the duration
                        // joins the main chain; with [7, 9] it would keep being held.
                        if (isPalindrome(mDetailFromAPNDurationModels)) {
                            isFromApn = false
                            detailDurationModel.isInDetailFromApn = isFromApn
                            mDetailDurationModels.add(detailDurationModel)
                            mStayPageLinkModels.add(detailDurationModel)
                            mDetailFromAPNDurationModels.clear()
                        } else {
                            mDetailFromAPNDurationModels.add(detailDurationModel)
                        }
                    } else {
                        addDetailModel(detailDurationModel)
                    }

                } else {
                    if (isFromApn) {
                        mDetailFromAPNDurationModels.add(detailDurationModel)
                    } else {
                        addDetailModel(detailDurationModel)
                    }
                }
            } else {
                // When nothing has been recorded yet, a duration that arrives in APN mode is
                // dropped instead of held.
                if (!isFromApn) {
                    addDetailModel(detailDurationModel)
                }
            }
            // Any action that addDetailModel did not use is discarded here.
            mPendingDetailActionModel = null
        }
    }

    private fun addDetailModel(detailDurationModel: DetailDurationModel) {
        if (mDetailDurationModels == null || mStayPageLinkModels == null) {
            return
        }
        // The stored action goes into the link list ahead of its duration.
        mPendingDetailActionModel?.let {
            mStayPageLinkModels.add(it)
        }
        mDetailDurationModels.add(detailDurationModel)
        mStayPageLinkModels.add(detailDurationModel)
    }

    fun saveDetailAction(detailActionModel: DetailActionModel) {
        if (mDetailDurationModels == null || mDetailFromAPNDurationModels == null || mStayPageLinkModels == null) {
            return
        }

        if (isStart && !isFromApn) {
            this.mPendingDetailActionModel = detailActionModel
        }
    }

    /**
     * Compares group ids from both ends toward the middle; an empty list returns false and a
     * single element returns true.
     */
    private fun isPalindrome(linkedList: LinkedList<DetailDurationModel>): Boolean {

        if (linkedList.isEmpty()) {
            return false
        }

        for (position in 0 until linkedList.size) {
            // Stops once the indices cross, so each pair is compared only once.
            if (position > linkedList.size - position - 1) {
                break
            }
            if (linkedList[position].groupId != linkedList[linkedList.size - position - 1].groupId) {
                return false
            }
        }
        return true
    }

    fun mocDetailEvent() {
        if (mDetailDurationModels == null || mDetailFromAPNDurationModels == null || mStayPageLinkModels == null) {
            return
        }

        // An empty chain sends nothing, but the state is still reset.
        if (mStayPageLinkModels.size > 0) {
            onEvent(mStayPageLinkModels)
        }
        resetData(mDetailDurationModels, mDetailFromAPNDurationModels, mStayPageLinkModels)
    }

    private fun resetData(mDetailDurationModels: LinkedList<DetailDurationModel>?,
                          mDetailFromAPNDurationModels: LinkedList<DetailDurationModel>?,
                          stayPageLinkModels: LinkedList<DetailDurationModel>?) {

        mDetailDurationModels?.clear()
        mDetailFromAPNDurationModels?.clear()
        stayPageLinkModels?.clear()
        isStart = false
        isFromApn = false
        mPendingDetailActionModel = null
    }

    private fun onEvent(detailDurationModels: LinkedList<DetailDurationModel>) {
        val paramsJson = JSONObject()

        // Sums every model in the list, including those that makeLinkList skips.
        val stayTimeAll = detailDurationModels.map { it.duration }.sum()

        // Must run before PARAMS_PIGEON_NUM_ALL is written, because it recomputes totalPigeon.
        val linkListJson = makeLinkList(detailDurationModels)

        paramsJson.put(DetailDurationModel.Constant.PARAMS_LINK_LIST, linkListJson.toString())
        paramsJson.put(DetailDurationModel.Constant.PARAMS_GROUP_ID_FIRST, detailDurationModels.first.groupId)
        paramsJson.put(DetailDurationModel.Constant.PARAMS_STAY_TIME_ALL, stayTimeAll)
        // Counts every list entry, not only those that get a link position.
        paramsJson.put(DetailDurationModel.Constant.PARAMS_LINK_CNT, detailDurationModels.size)
        paramsJson.put(DetailDurationModel.Constant.PARAMS_PIGEON_NUM_ALL, totalPigeon)

        // Keys from the first model's extJson are copied onto the top-level params and replace any
        // key with the same name; malformed JSON only prints a stack trace, and the event is still
        // sent.
        if (detailDurationModels.first.extJson.isNotEmpty()) {
            try {
                val jsonObject = JSONObject(detailDurationModels.first.extJson)
                jsonObject.keys().forEach {
                    paramsJson.put(it, jsonObject.get(it))
                }
            } catch (e: Exception) {

                e.printStackTrace()
            }

        }

        AppLogNewUtils.onEventV3("stay_page_link", paramsJson)
    }

    /**
     * Builds one JSON object for each model not tagged isInDetailFromApn and gives it a 1-based
     * linkPosition, counted over the kept models only and also stored on the model. Optional
     * strings are written only when non-empty, and numbers only when non-zero.
     */
    private fun makeLinkList(detailDurationModels: LinkedList<DetailDurationModel>): JSONArray {

        val linkListJson = JSONArray()
        var linkPosition = 0
        val pigeonNumIds = ArrayList<Long>()
        totalPigeon = 0L
        detailDurationModels.forEach {
            if (it.isInDetailFromApn) {
                return@forEach
            }
            linkPosition++
            val paramsJson = JSONObject()

            paramsJson.put(DetailDurationModel.Constant.PARAMS_GROUP_ID, it.groupId)
            paramsJson.put(DetailDurationModel.Constant.PARAMS_ITEM_ID, it.itemId)
            if (!StringUtils.isEmpty(it.enterFrom)) {
                paramsJson.put(DetailDurationModel.Constant.PARAMS_ENTER_FROM, it.enterFrom)
            }
            if (!StringUtils.isEmpty(it.categoryName)) {
                paramsJson.put(DetailDurationModel.Constant.PARAMS_CATEGORY_NAME, it.categoryName)
            }
            paramsJson.put(DetailDurationModel.Constant.PARAMS_STAY_TIME, it.duration)
            if (!StringUtils.isEmpty(it.logPb)) {
                paramsJson.put(DetailDurationModel.Constant.PARAMS_LOG_PB, it.logPb)
            }
            if (!StringUtils.isEmpty(it.enterFromAnswerId)) {
                paramsJson.put(DetailDurationModel.Constant.PARAMS_ENTERFROM_ANSWERID, it.enterFromAnswerId)
            }
            if (!StringUtils.isEmpty(it.parentEnterFrom)) {
                paramsJson.put(DetailDurationModel.Constant.PARAMS_PARENT_ENTERFROM, it.parentEnterFrom)
            }

            if (it.questionId != 0L) {
                paramsJson.put(DetailDurationModel.Constant.PARAMS_QID, it.questionId)
            }

            if (it.answerId != 0L) {
                paramsJson.put(DetailDurationModel.Constant.PARAMS_ANSID, it.answerId)
            }

            if (it.pigeonNum != 0L) {
                paramsJson.put(DetailDurationModel.Constant.PARAMS_PIGEON_NUM, it.pigeonNum)
            }

            // Each itemId adds its first non-zero pigeonNum only once: items 5 (3), 5 (3) and 7
            // (2) give a totalPigeon of 5.
            if (!pigeonNumIds.contains(it.itemId) && it.pigeonNum != 0L) {
                totalPigeon += it.pigeonNum
                pigeonNumIds.add(it.itemId)
            }

            it.linkPosition = linkPosition
            paramsJson.put(DetailDurationModel.Constant.PARAMS_LINK_POSITION, linkPosition)

            linkListJson.put(paramsJson)
        }
        return linkListJson
    }

    /**
     * Holds the single instance, which is created when Inner is first accessed through inst().
     */
    private object Inner {
        val single = DetailEventManager()
    }

    fun startRecord() {
        isStart = true
    }

    /**
     * Article cells with a non-zero ad id do not start recording; any other cell type, or an
     * article cell with no article, does.
     */
    fun startRecordIfNotAd(cellRef: CellRef) {
        if (cellRef.cellType == CellConstants.TYPE_ARTICLE) {
            val article = cellRef.article
            if (article != null && article.adId != 0L) {
                return
            }
        }
        startRecord()
    }

    /**
     * Turning this on sends later durations to the APN list and makes saveDetailAction ignore
     * actions.
     */
    fun setIsFromApn(isFromApn: Boolean) {
        this.isFromApn = isFromApn
    }

    companion object {

        private val TAG = DetailEventManager::class.java.name

        private val TEA_SUFFIX = "_android"

        fun inst(): DetailEventManager {
            return Inner.single
        }
    }

}
