/*
 * Lists the impression modes that VanGoghImpressionHelper uses to decide which events start or end
 * exposures.
 */
package com.ss.android.vangogh.ttad

enum class VanGoghImpressionType {
    // 一直打，模版从显示到不显示，会遍历传递多次
    SEND_EVERY_TIME,
    // 发一次，模版第一次显示时抛出，后续不再反馈
    SEND_ONCE,
    // 前后台，模版显示状态和前后台状态有关，切后台为不显示
    SEND_ON_FRONT_BACKGROUND,
    // 模版不抛无用的显示到隐藏的回调
    SEND_ON_UNSHOWN,
    // 不打，模版不抛曝光
    SEND_NEVER
}
