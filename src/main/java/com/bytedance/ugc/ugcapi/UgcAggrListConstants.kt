/*
 * String keys and fixed texts for the aggregate list: keys for request settings, logging,
 * impressions and hot-board data, plus the tail texts shown at the list's end.
 */
package com.bytedance.ugc.ugcapi

const val UGC_AGGR_GROUP_ID = "group_id"
const val UGC_AGGR_FROM_PAGE = "from_page"
const val UGC_AGGR_LOG_PB = "log_pb"
const val UGC_AGGR_ENTER_FROM = "enter_from"
const val UGC_AGGR_CATEGORY_NAME = "category_name"
const val UGC_AGGR_STAY_TIME = "stay_time"
const val UGC_AGGR_REQUEST_API = "request_api"
const val UGC_AGGR_COMMON_PARAMS = "common_params"
const val UGC_AGGR_SHOW_LAST_REFRESH = "show_last_refresh"
/**
 * The prefix here is UGC_AGG_, not UGC_AGGR_, so search for this constant under that exact name.
 */
const val UGC_AGG_REQUEST_API_PARAMS = "api_extra_params"

const val UGC_AGGR_IMPRESS_LIST_TYPE = "impress_list_type"
const val UGC_AGGR_IMPRESS_KEY_NAME = "impress_key_name"
const val UGC_AGGR_ENABLE_SERVER_IMPRESSION = "enable_server_impression"
const val UGC_AGGR_FAKE_STICK_DATA = "fake_stick_data"
const val UGC_AGGR_TOP_TITLE = "title"
/**
 * Values such as title and source are short, generic keys, so only the constant names tie them to
 * this list.
 */
const val UGC_AGGR_HOT_SOURCE = "source"
const val UGC_AGGR_AGGR_ID = "aggr_id"
const val UGC_AGGR_HOT_ITEM_ID_ALL = "card_gids" //热榜的参数
const val UGC_AGGR_HOT_ITEM_STYLE_TYPE = "hot_item_style_type"
const val UGC_AGGR_HOT_ITEM_SUBHEAD = "hot_item_sub_head"
const val UGC_AGGR_HOT_ITEM_TARGET_POSITIONS = "target_positions"
const val UGC_AGGR_HOT_ITEM_TARGET_IDS = "target_ids"
const val UGC_AGGR_HOT_ITEM_EXTRA = "extra"
const val UGC_AGGR_HOT_BOARD_BUSINESS_DATA = "business_data" //热榜的参数hot_board  业务需要的数据

// 加载更多的文案
const val DEFAULT_TAIL_TEXT = "暂无更多数据"

/**
 * Tail text for a network failure; its wording asks the user to tap to retry.
 */
const val NO_NETWORK_TAIL_TEXT = "网络异常，点击重试"
