/*
 * Process-wide object holding two maps, one keyed by category name and one keyed by playId.
 * Inserting again under the same key replaces the earlier info, and entries stay in place until
 * they are removed explicitly.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.player

import com.bytedance.common.utility.StringUtils
import com.bytedance.ugc.ugcapi.ugc.gif.model.CategoryPlayingInfo
import com.bytedance.ugc.ugcapi.ugc.gif.model.PlayingInfo

/**
 *  存储播放器状态，分类页按分类名、详情页按 playId 分别记录。
 */
object ThumbPreviewInfoStore {
    private val playingInfos = mutableMapOf<String, CategoryPlayingInfo>()
    private val playingInfosOfDetail = mutableMapOf<Long, PlayingInfo>()

    fun insertCategoryInfo(info: CategoryPlayingInfo) {
        val categoryName = info.categoryName
        // Info with an empty category name is skipped and never stored.
        if (StringUtils.isEmpty(categoryName)) {
            return
        }
        playingInfos[categoryName] = info
    }

    /**
     * Returns the stored CategoryPlayingInfo typed as PlayingInfo, or null when the category has
     * no entry.
     */
    fun getCategoryInfo(category: String): PlayingInfo? {
        return playingInfos[category]
    }

    fun removeCategoryInfo(category: String) {
        playingInfos.remove(category)
    }

    fun insertDetailInfo(info: PlayingInfo) {
        val id = info.playId
        // Ids of zero or below are ignored, and that includes the id left by reset.
        if (id <= 0L) {
            return
        }
        playingInfosOfDetail[id] = info
    }

    fun getDetailInfo(id: Long): PlayingInfo? {
        return playingInfosOfDetail[id]
    }

    fun removeDetailInfo(id: Long) {
        playingInfosOfDetail.remove(id)
    }
}
