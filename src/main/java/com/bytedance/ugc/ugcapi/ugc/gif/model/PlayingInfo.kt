/*
 * Mutable pair of a list index and a play id. Callers overwrite it through update and clear it
 * through reset, and each read of default builds a fresh invalid instance.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.model

/**
 * 封装控件的信息
 */
open class PlayingInfo(index: Int, idForPlay: Long) {
    /**
     * 控件在列表中的索引
     */
    var viewIndex: Int = index

    /**
     * 许多控件可能对应一个posId。使用此id可以判断一个View是否与另一个View处于相似状态
     */
    var playId:Long = idForPlay

    fun update(index: Int, postIdForPlay:Long) {
        viewIndex = index
        playId = postIdForPlay
    }

    fun update(info: PlayingInfo) {
        viewIndex = info.viewIndex
        playId = info.playId
    }

    /**
     * Requires a positive playId and a non-negative index, so values from both reset and default
     * count as invalid.
     */
    fun isValid(): Boolean {
        return playId > 0L && viewIndex >= 0
    }

    fun reset() {
        playId = 0L
        viewIndex = -1
    }

    public override fun toString(): String {
        return "playId = $playId index = $viewIndex"
    }

    companion object {
        const val INVALID_ID = 0L
        const val INVALID_INDEX = -1

        val default: PlayingInfo
            get() = PlayingInfo(INVALID_INDEX, INVALID_ID)
    }
}
