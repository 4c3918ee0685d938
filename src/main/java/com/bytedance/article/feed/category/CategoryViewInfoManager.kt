/*
 * Keeps an in-memory map from category name to CategoryViewInfo. Entries are created on demand
 * when a view or top time is set. Tip data is cleared when a tip is reset or the top time changes.
 */
package com.bytedance.article.feed.category

import com.bytedance.common.utility.StringUtils

object CategoryViewInfoManager {

    val mCategoryViewMap = HashMap<String, CategoryViewInfo>()


    fun setCategoryViewTime(category: String, viewTime: Long) {
        // Empty names are dropped, so no entry is keyed by an empty category.
        if (StringUtils.isEmpty(category)) return
        var categoryViewInfo = mCategoryViewMap[category]
        if (categoryViewInfo == null) {
            categoryViewInfo = CategoryViewInfo(category)
            mCategoryViewMap[category] = categoryViewInfo
        }
        categoryViewInfo.view_time = viewTime
    }

    /**
     * Only touches an existing entry: it clears count and tip and records the tip time. Unknown
     * categories stay absent.
     */
    fun resetCategoryTipTime(category: String, time: Long) {
        if (StringUtils.isEmpty(category)) return
        val categoryViewInfo = mCategoryViewMap[category]
        if (categoryViewInfo != null) {
            categoryViewInfo.count = null
            categoryViewInfo.tip = null
            categoryViewInfo.tip_time = time
        }
    }

    /**
     * A new entry just takes topTime. An existing entry with a different top_time also drops its
     * count and tip and zeroes tip_refreshed_time and tip_try_time. An equal topTime changes
     * nothing.
     */
    fun setCategoryTopTime(category: String, topTime: Long) {
        if (StringUtils.isEmpty(category)) return
        var categoryViewInfo = mCategoryViewMap[category]
        if (categoryViewInfo == null) {
            categoryViewInfo = CategoryViewInfo(category)
            categoryViewInfo.top_time = topTime
            mCategoryViewMap[category] = categoryViewInfo
        } else if (categoryViewInfo.top_time != topTime) {
            categoryViewInfo.top_time = topTime
            categoryViewInfo.count = null
            categoryViewInfo.tip = null
            categoryViewInfo.tip_refreshed_time = 0L
            categoryViewInfo.tip_try_time = 0L
        }
    }
    fun clearCategoryViewStatus() {
        for (categoryViewInfo in mCategoryViewMap.values) {
            // Names containing ugc_video or hotsoon_video keep their state; every other entry is
            // cleared but stays in the map.
            if (categoryViewInfo.name.contains("ugc_video") || categoryViewInfo.name.contains("hotsoon_video")) {
                continue
            }
            categoryViewInfo.clear()
        }
    }

}
