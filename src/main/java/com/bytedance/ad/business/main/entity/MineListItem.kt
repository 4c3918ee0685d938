/*
 * One list row; showRedPoint is the only var, so it alone can change after construction.
 */
package com.bytedance.ad.business.main.entity

data class MineListItem(
        val title: String,
        val icon: String,
        val subTitle: String?,
        val link: String,
        var showRedPoint: Int?,
        val showArrow: Boolean,
        val logParams: LogParam?
)
