package com.bytedance.ugc.ugcapi.model.u13

/**
 * Marks an unset holder type; every real type is zero or above.
 */
const val TYPE_INVALID = -1
const val TYPE_FEED_LIST = 0 //XT Feed列表页
const val TYPE_FEED_LIST_U14 = 1 //U14 后的Feed列表
const val TYPE_PROFILE = 2 //个人页、详情页
const val TYPE_AWEME = 3 //抖音详情页、列表页
const val TYPE_MY_ACTIVITIES = 4 //我的活动
const val TYPE_POST_HISTORY = 5// 发帖历史
const val TYPE_CONCERN = 6//我的关注
const val TYPE_FOLLOW_AGGR = 7//关注聚合卡片
