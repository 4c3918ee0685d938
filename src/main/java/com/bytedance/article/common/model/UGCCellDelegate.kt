/*
 * Holds eight string constants; most values are their names in lowercase, but the orientation
 * values drop the prefix and EXT_JSON is camel-cased.
 */
package com.bytedance.article.common.model

object UGCCellDelegate {
    const val ORIENTATION_LANDSCAPE = "landscape"
    const val ORIENTATION_PORTRAIT = "portrait"
    const val UGC_HOT_BOARD_CARD_CELL = "ugc_hot_board_card_cell"
    const val UGC_CARD_CELL = "ugc_card_cell"
    const val EXT_JSON = "extJson"
    const val ANSWER_AUTHOR_ID = "answer_author_id"
    const val ANSWER_DETAIL_SCHEMA = "answer_detail_schema"
    const val QUESTION_AUTHOR_ID = "question_author_id"

}
