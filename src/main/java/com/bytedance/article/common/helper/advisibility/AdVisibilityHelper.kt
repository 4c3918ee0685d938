/*
 * Turns how much of an ad's view is on screen into per-threshold timing on the AdVisibilityInfo
 * and VideoAdVisibilityInfo stashed on a CellRef. For each threshold index, a start array holds
 * the elapsedRealtime when the threshold was met, with 0 meaning not running. When the percent
 * drops below the threshold, or a video stops playing, the elapsed interval is added to the total
 * array and appended to a capped per-index section list, and the start is reset to 0.
 * recordAdVisibilityInfo updates both infos from the current view. tryRecordAdStartTime and
 * tryRecordAdTotalTime open or close all intervals at once. The start and stop methods only toggle
 * the playing flag.
 */
package com.bytedance.article.common.helper.advisibility

import android.graphics.Rect
import android.os.SystemClock
import android.view.View

import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.article.common.model.ad.feed.FeedAd
import com.ss.android.ad.model.visibility.AdVisibilityInfo
import com.ss.android.ad.model.visibility.VideoAdVisibilityInfo
import com.ss.android.ad.util.AdCommonUtils

import java.util.ArrayList

/**
 * 广告/视频广告可见信息记录帮助类
 */
object AdVisibilityHelper {
    /**
     * Cap on entries per section list. Intervals past the cap still count toward the total but are
     * not listed. Only this object can change the cap.
     */
    var MAX_SECTION_TIME_COUNT = 10
        private set
    /**
     * 根据view的可见百分比，记录cellRef的广告可见时长和视频广告播放时长
     * @param cellRef 广告容器
     * @param view 广告用于测量的view
     */
    fun recordAdVisibilityInfo(cellRef: CellRef, view: View?) {
        // One percent and one timestamp serve both show and play tracking, so both see the same
        // moment. A missing info object is skipped.
        val visibilityPercent = getVisibilityPercent(view)
        val nowTime = SystemClock.elapsedRealtime()
        recordAdShowTime(
            cellRef.stashPop(
                AdVisibilityInfo::class.java
            ), visibilityPercent, nowTime
        )
        recordVideoAdPlayTime(
            cellRef.stashPop(
                VideoAdVisibilityInfo::class.java
            ), visibilityPercent, nowTime
        )
    }

    /**
     * Returns 100 for a null or zero-height view. With height 200: top 50 gives (200−50)*100/200 =
     * 75, and top 0 with bottom 60 gives 30. A fully shown view (bottom 200) gives 100, and a rect
     * left at bottom 0 gives 0. Integer division truncates.
     */
    private fun getVisibilityPercent(view: View?): Int {
        val visibleRect = Rect()
        view?.getLocalVisibleRect(visibleRect)
        val height = view?.height ?: 0
        var percent = 100
        if (height != 0) {
            percent = if (visibleRect.top > 0) {
                //top > 0，说明有上部遮挡，可见百分比 =（height- top）/height
                (height - visibleRect.top) * 100 / height
            } else if (1 <= visibleRect.bottom && height >= visibleRect.bottom) {
                //bottom > 0，说明有下部遮挡，此时top<= 0，可见百分比 = bottom/height
                visibleRect.bottom * 100 / height
            } else {
                //可见百分比为0
                0
            }
        }
        return percent
    }

    /**
     * 记录广告可见时长
     */
    private fun recordAdShowTime(adVisibilityInfo: AdVisibilityInfo?, currentPercent: Int, currentTime: Long) {
        if (adVisibilityInfo == null) {
            return
        }

        //显示开始时间
        val startTimeArray = adVisibilityInfo.mAdStartShowTimeArray
        //显示总时长
        val totalTimeArray = adVisibilityInfo.mAdTotalShowTimeArray
        //显示分段时长
        val sectionTime: Map<Int, MutableList<Long>> = adVisibilityInfo.mAdSectionShowTimeMap
        val size = startTimeArray.size
        // Index i is checked against SHOW_PERCENT_LIST[i], so that list must be at least as long
        // as the start array. An index that is open and still at or above its threshold, or closed
        // and still below it, is left alone.
        for (i in 0 until size) {
            // 如果当前展示百分比不小于SHOW_PERCENT_LIST中存储的百分比，且当前startShowTimeArray存储的开始展示时间为0，则记录开始展示时间
            if (startTimeArray[i] == 0L && currentPercent >= AdVisibilityInfo.SHOW_PERCENT_LIST[i]) {
                recordCertainPercentStartTime(currentTime, startTimeArray, i)
            } else if (startTimeArray[i] != 0L && currentPercent < AdVisibilityInfo.SHOW_PERCENT_LIST[i]) {
                recordCertainPercentTotalTime(
                    currentTime, startTimeArray, totalTimeArray, sectionTime,
                    i
                )
            }
        }
    }

    /**
     * 记录视频广告播放时长
     */
    private fun recordVideoAdPlayTime(
        videoAdVisibilityInfo: VideoAdVisibilityInfo?,
        currentPercent: Int,
        currentTime: Long
    ) {
        if (videoAdVisibilityInfo == null) {
            return
        }

        //播放开始时间
        val startPlayTimeArray = videoAdVisibilityInfo.mAdStartPlayTimeArray
        //播放总时长
        val totalPlayTimeArray = videoAdVisibilityInfo.mAdTotalPlayTimeArray
        //播放分段时长
        val videoAdSectionPlayTime: Map<Int, MutableList<Long>> = videoAdVisibilityInfo.mVideoAdSectionPlayTimeMap
        val size = startPlayTimeArray.size
        // An index opens only while the video plays. Stopping playback closes every open index on
        // the next call, even if the view stays fully visible.
        for (i in 0 until size) {
            // 如果当前展示百分比不小于PLAY_PERCENT_LIST中存储的百分比，且当前startPlayTimeArray存储的开始展示时间为0且广告正在播放，则记录开始播放时间
            if (startPlayTimeArray[i] == 0L
                && currentPercent >= VideoAdVisibilityInfo.PLAY_PERCENT_LIST[i]
                && videoAdVisibilityInfo.isVideoPlaying
            ) {
                recordCertainPercentStartTime(currentTime, startPlayTimeArray, i)
            } else if (startPlayTimeArray[i] != 0L && (currentPercent < VideoAdVisibilityInfo.PLAY_PERCENT_LIST[i]
                    || !videoAdVisibilityInfo.isVideoPlaying)
            ) {
                recordCertainPercentTotalTime(
                    currentTime, startPlayTimeArray, totalPlayTimeArray,
                    videoAdSectionPlayTime, i
                )
            }
        }
    }

    /**
     * 为尚未记录开始时间的百分比记录开始时间
     * @param cellRef
     */
    fun tryRecordAdStartTime(cellRef: CellRef) {
        // Opens every index not yet running, whatever the current percent. Show and play info
        // share one timestamp, and video indices open only while isVideoPlaying is true.
        val adVisibilityInfo = cellRef.stashPop(AdVisibilityInfo::class.java)
        val nowTime = SystemClock.elapsedRealtime()
        if (adVisibilityInfo != null) {
            val startTimeArray = adVisibilityInfo.mAdStartShowTimeArray
            //开始时间尚未记录的下标，记录开始时间
            val indexList: MutableList<Int> = ArrayList()
            for (i in startTimeArray.indices) {
                if (startTimeArray[i] == 0L) {
                    indexList.add(i)
                }
            }
            for (index in indexList) {
                recordCertainPercentStartTime(nowTime, startTimeArray, index)
            }
        }
        val videoAdVisibilityInfo = cellRef.stashPop(VideoAdVisibilityInfo::class.java)
        if (videoAdVisibilityInfo != null) {
            val startPlayTimeArray = videoAdVisibilityInfo.mAdStartPlayTimeArray
            //开始时间尚未记录且视频正在播放的下标，记录开始时间
            val indexList: MutableList<Int> = ArrayList()
            for (i in startPlayTimeArray.indices) {
                if (startPlayTimeArray[i] == 0L && videoAdVisibilityInfo.isVideoPlaying) {
                    indexList.add(i)
                }
            }
            for (index in indexList) {
                recordCertainPercentStartTime(nowTime, startPlayTimeArray, index)
            }
        }
    }

    /**
     * Closes every open interval on both infos. Each recordAdTotalTime call reads its own clock,
     * so the two closing times can differ slightly.
     */
    fun tryRecordAdTotalTime(cellRef: CellRef) {
        val adVisibilityInfo = cellRef.stashPop(AdVisibilityInfo::class.java)
        if (adVisibilityInfo != null) {
            recordAdTotalTime(
                adVisibilityInfo.mAdStartShowTimeArray,
                adVisibilityInfo.mAdTotalShowTimeArray,
                adVisibilityInfo.mAdSectionShowTimeMap
            )
        }
        val videoAdVisibilityInfo = cellRef.stashPop(VideoAdVisibilityInfo::class.java)
        if (videoAdVisibilityInfo != null) {
            recordAdTotalTime(
                videoAdVisibilityInfo.mAdStartPlayTimeArray,
                videoAdVisibilityInfo.mAdTotalPlayTimeArray,
                videoAdVisibilityInfo.mVideoAdSectionPlayTimeMap
            )
        }
    }

    /**
     * 对已开始但尚未计入总时长的百分比，记录总时长
     */
    private fun recordAdTotalTime(
        startTimeArray: LongArray, totalTimeArray: LongArray,
        sectionTime: Map<Int, MutableList<Long>>
    ) {
        val nowTime = SystemClock.elapsedRealtime()
        //展示总时长
        val indexList: MutableList<Int> = ArrayList()
        // Loops over totalTimeArray's indices but reads startTimeArray, so the start array must be
        // at least as long.
        for (i in totalTimeArray.indices) {
            // Every index that has a start time is closed here.
            if (startTimeArray[i] != 0L) {
                indexList.add(i)
            }
        }
        for (index in indexList) {
            recordCertainPercentTotalTime(
                nowTime, startTimeArray, totalTimeArray,
                sectionTime, index
            )
        }
    }

    /**
     * 记录特定展示百分比，满足条件第一次的开始展示时间
     */
    private fun recordCertainPercentStartTime(nowTime: Long, startTimeArray: LongArray, index: Int) {
        // Out-of-range indices are ignored. The write is unconditional, so callers check for 0
        // first to keep the earliest start.
        val length = startTimeArray.size - 1
        if (index in 0..length) {
            startTimeArray[index] = nowTime
        }
    }

    /**
     * 记录特定展示百分比的总时长和分段时长
     */
    private fun recordCertainPercentTotalTime(
        nowTime: Long, startTimeArray: LongArray,
        totalTimeArray: LongArray, sectionTimeMap: Map<Int, MutableList<Long>>, index: Int
    ) {
        // Only startTimeArray's size is checked, so totalTimeArray must be at least as long.
        // Example: start 10000 and now 12500 add 2500 ms to the total, and append 2500 to the
        // section list if it holds fewer than MAX_SECTION_TIME_COUNT entries. With no list for the
        // index, only the total changes.
        val length = startTimeArray.size - 1
        if (index in 0..length) {
            val interval = nowTime - startTimeArray[index]
            //计算一段广告可见时间并加到总展示时间上
            totalTimeArray[index] += interval
            val times = sectionTimeMap[index]
            if (times != null) {
                if (times.size < MAX_SECTION_TIME_COUNT) {
                    times.add(interval)
                }
            }
            //重置offset
            startTimeArray[index] = 0
        }
    }

    /**
     * 开始记录视频广告播放时长
     */
    fun startRecordVideoAdPlayTime(cellRef: CellRef) {
        // Acts only when a FeedAd with a positive id is stashed. It creates the video info if
        // absent and stashes it with isVideoPlaying true. No start time is written here; indices
        // open on the next recordAdVisibilityInfo or tryRecordAdStartTime.
        val feedAd = cellRef.stashPop(FeedAd::class.java)

        val adId = feedAd?.id ?: 0L
        if (adId > 0) {
            var videoAdVisibilityInfo = cellRef.stashPop(VideoAdVisibilityInfo::class.java)
            if (videoAdVisibilityInfo == null) {
                videoAdVisibilityInfo = VideoAdVisibilityInfo()
            }
            videoAdVisibilityInfo.isVideoPlaying = true
            cellRef.stash(VideoAdVisibilityInfo::class.java, videoAdVisibilityInfo)
        }
    }

    /**
     * 停止记录视频广告播放时长
     */
    fun stopRecordVideoAdPlayTime(cellRef: CellRef) {
        // Clears isVideoPlaying only when a positive-id FeedAd and the video info are both
        // stashed. Open intervals are closed later by recordAdVisibilityInfo or
        // tryRecordAdTotalTime.
        val videoAdVisibilityInfo = cellRef.stashPop(VideoAdVisibilityInfo::class.java)
        val feedAd = cellRef.stashPop(FeedAd::class.java)

        val adId = feedAd?.id ?: 0L
        if (adId > 0 && videoAdVisibilityInfo != null) {
            videoAdVisibilityInfo.isVideoPlaying = false
            cellRef.stash(VideoAdVisibilityInfo::class.java, videoAdVisibilityInfo)
        }
    }

    /**
     * 修正视频广告可见性信息
     */
    fun adjustVideoAdVisibilityInfo(
        cellRef: CellRef, adId: Long = 0,
        videoAdVisibilityInfo: VideoAdVisibilityInfo?
    ): VideoAdVisibilityInfo? {
        // Returns the given info unchanged unless adId is positive, the info is null and the cell
        // plays directly in the feed; only then is a fresh info returned. Since adId defaults to
        // 0, leaving it out never creates one, and the new info is not stashed on the cell.
        var videoAdVisibilityInfo = videoAdVisibilityInfo
        //信息流直接播放的广告缺少VideoAdVisibilityInfo时兜底创建
        if (adId > 0 && videoAdVisibilityInfo == null && AdCommonUtils.isAdDirectPlayInFeed(
                cellRef
            )
        ) {
            videoAdVisibilityInfo = VideoAdVisibilityInfo()
        }
        return videoAdVisibilityInfo
    }
}
