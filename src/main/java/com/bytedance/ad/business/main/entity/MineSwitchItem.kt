/*
 * Switch entry with an id, a name and an integer status; companion constants name two id values.
 */
package com.bytedance.ad.business.main.entity

data class MineSwitchItem(
        val id: String,
        val name: String,
        val status: Int
) {
    companion object {
        const val ID_XIAO_LIU = "xiaoliu"
        const val ID_FEI_YU = "feiyu"
    }
}
