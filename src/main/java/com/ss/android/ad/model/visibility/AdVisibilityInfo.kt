/*
 * Stores an ad's visibility timing per threshold: index i in both arrays, key i in the section map
 * and entry i of each tag array all refer to SHOW_PERCENT_LIST[i]. reset() zeroes and empties
 * everything so one instance can be reused.
 */
package com.ss.android.ad.model.visibility

import java.util.ArrayList
import java.util.HashMap

/**
 * 广告物料相关的停留时长及可见时长
 */
class AdVisibilityInfo {
    // 没有可见开始时间，则为0
    val mAdStartShowTimeArray = LongArray(SHOW_PERCENT_LIST.size)

    // 总可见时长
    val mAdTotalShowTimeArray = LongArray(SHOW_PERCENT_LIST.size)

    // 分段可见时长
    val mAdSectionShowTimeMap: MutableMap<Int, MutableList<Long>> = HashMap()

    init {
        for (i in SHOW_PERCENT_LIST.indices) {
            // Every key is created up front, and reset() only clears the lists, so the keys stay
            // present.
            mAdSectionShowTimeMap[i] = ArrayList()
        }
    }

    fun reset() {
        mAdStartShowTimeArray.fill(0)
        mAdTotalShowTimeArray.fill(0)
        for (array in mAdSectionShowTimeMap.values) {
            array.clear()
        }
    }

    companion object {
        val SHOW_PERCENT_LIST = intArrayOf(30, 50, 90)

        val SHOW_PERCENT_TAG = arrayOf("show_30", "show_50", "show_100")

        val SECTION_SHOW_PERCENT_TAG = arrayOf("show_30_part", "show_50_part", "show_100_part")
    }
}
