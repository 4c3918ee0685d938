/*
 * Carries one detail-page stay (group, item, duration, source fields and counters) that
 * DetailEventManager chains into a single report, along with the JSON key names that report uses.
 */
package com.bytedance.article.common.model

open class DetailDurationModel {

    var groupId = 0L
    var itemId = 0L
    var duration = 0L
    var enterFrom = ""
    var categoryName = ""
    var logPb = ""
    var enterFromAnswerId = ""
    var parentEnterFrom = ""
    /**
     * Set by DetailEventManager.saveDetailDuration; models with this tag are left out of the link
     * list.
     */
    var isInDetailFromApn = false
    var questionId = 0L
    var answerId = 0L
    var extJson = ""
    /**
     * Written by makeLinkList with the model's 1-based position within the reported chain.
     */
    var linkPosition = 0
    var pigeonNum = 0L

    companion object Constant {
        val PARAMS_GROUP_ID = "group_id"
        val PARAMS_ITEM_ID = "item_id"
        val PARAMS_ENTER_FROM = "enter_from"
        val PARAMS_CATEGORY_NAME = "category_name"
        val PARAMS_STAY_TIME = "stay_time"
        val PARAMS_LINK_POSITION = "link_position"
        val PARAMS_GROUP_ID_FIRST = "group_id_first"
        val PARAMS_STAY_TIME_ALL = "stay_time_all"
        val PARAMS_LINK_CNT = "link_cnt"
        val PARAMS_LINK_LIST = "link_list"
        val PARAMS_LOG_PB = "log_pb"
        val PARAMS_ENTERFROM_ANSWERID = "enterfrom_answerid"
        val PARAMS_QID = "qid"
        val PARAMS_ANSID = "ansid"
        val PARAMS_PARENT_ENTERFROM = "parent_enterfrom"
        val PARAMS_PIGEON_NUM = "pigeon_num"
        val PARAMS_PIGEON_NUM_ALL = "pigeon_num_all"
    }
}
