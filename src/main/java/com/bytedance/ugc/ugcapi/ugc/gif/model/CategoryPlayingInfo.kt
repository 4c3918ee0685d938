/*
 * Extends PlayingInfo with the name of the category it belongs to. update overwrites index, play
 * id and category in place from another instance, and getDefault builds an instance with
 * INVALID_INDEX and INVALID_ID.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.model

class CategoryPlayingInfo(category:String,index: Int, idForPlay: Long) : PlayingInfo(index, idForPlay) {

    public var categoryName = category

    fun update(playingInfo: CategoryPlayingInfo) {
        viewIndex = playingInfo.viewIndex
        playId = playingInfo.playId
        categoryName = playingInfo.categoryName
    }

    override fun toString(): String {
        // categoryName is left out of this text, so two infos from different categories can print
        // the same.
        return "playId = $playId index = $viewIndex"
    }

    companion object {
        const val INVALID_ID = 0L
        const val INVALID_INDEX = -1
        fun getDefault(categoryName: String): PlayingInfo {
            return CategoryPlayingInfo(categoryName, INVALID_INDEX, INVALID_ID)
        }
    }
}
