@file:JvmName("StopRecordTypeKt")

package com.ss.android.article.base.feature.duration

/**
 * 用户手动下滑刷新导致的stopRecord
 */
const val TYPE_REFRESH = "refresh"
/**
 * 用户点击某个Cell 进入详情导致的 stopRecord
 */
const val TYPE_GO_DETAIL = "go_detail"
/**
 * 用户点击列表的赞导致的 stopRecord
 */
const val TYPE_LIST_DIGG = "list_digg"
/**
 * 用户点击列表的播放按钮导致的 stopRecord
 */
const val TYPE_LIST_PLAY = "list_play"
/**
 * 滚动屏幕导致的 stopRecord
 */
const val TYPE_ROLL_SCREEN = "roll_screen"
/**
 * 用户点击列表的转发导致的 stopRecord
 */
const val TYPE_LIST_REPOST = "list_repost"

/**
 * 用户点击列表的图片导致的 stopRecord
 */
const val TYPE_LIST_PICTURE = "list_picture"

/**
 * 其他原因导致的stopRecord
 */
const val TYPE_OTHERS = "others"
