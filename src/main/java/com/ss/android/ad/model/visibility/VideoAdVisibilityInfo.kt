/*
 * Tracks a video ad's playback timing per threshold, with index i of both arrays, key i of the
 * section map and entry i of each tag array all tied to PLAY_PERCENT_LIST[i], plus a flag for
 * whether the video is currently playing.
 */
package com.ss.android.ad.model.visibility

import java.util.ArrayList
import java.util.HashMap

class VideoAdVisibilityInfo {
    // 没有可见播放时间，则为0
    val mAdStartPlayTimeArray = LongArray(PLAY_PERCENT_LIST.size)

    // 总播放时长
    val mAdTotalPlayTimeArray = LongArray(PLAY_PERCENT_LIST.size)

    // 分段播放时长
    val mVideoAdSectionPlayTimeMap: MutableMap<Int, MutableList<Long>> = HashMap()// 每一段的播放时长

    init {
        for (i in PLAY_PERCENT_LIST.indices) {
            mVideoAdSectionPlayTimeMap[i] = ArrayList()
        }
    }

    // 记录当前视频是否在播放状态
    var isVideoPlaying = false

    fun reset() {
        mAdStartPlayTimeArray.fill(0)
        mAdTotalPlayTimeArray.fill(0)
        for (array in mVideoAdSectionPlayTimeMap.values) {
            array.clear()
        }
        // The playing flag is cleared too, so a reused instance starts out idle.
        isVideoPlaying = false
    }

    companion object {

        val PLAY_PERCENT_LIST = intArrayOf(50, 90)

        val PLAY_PERCENT_TAG = arrayOf("play_50", "play_100")

        val SECTION_PLAY_PERCENT_TAG = arrayOf("play_50_part", "play_100_part")
    }
}
