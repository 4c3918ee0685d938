/*
 * Pairs a display list that may be null with a switch list typed non-null.
 */
package com.bytedance.ad.business.main.entity

data class MineListEntity(
        val display_list: List<MineListItem>?,
        val switch: List<MineSwitchItem>
)
