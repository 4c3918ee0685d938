/*
 * Forms a node in a singly linked chain of playable gif views. Each node pairs a PlayingInfo
 * identity with a weak reference to its view and forwards play, stop and state queries to that
 * view. Once the view is collected, every forwarding call does nothing or answers false, and
 * isInfoValid reports false. The no-argument constructor leaves mPlayingInfo and mViewRef
 * uninitialised, so both must be set before any other method is called. isSameInfo compares play
 * id and view index, plus category name when both infos carry one.
 */
package com.bytedance.ugc.ugcapi.ugc.gif.model

import java.lang.ref.WeakReference

class GifNode {
    lateinit var mPlayingInfo: PlayingInfo
    /**
     * Held weakly so the view can be collected while this node stays in the chain.
     */
    lateinit var mViewRef: WeakReference<IPlayableView>
    var next: GifNode? = null
    var mCategory: String? = null

    constructor()

    constructor(idForPlay: Long, index: Int, playableView: IPlayableView) {
        mViewRef = WeakReference(playableView)
        mPlayingInfo = PlayingInfo(index, idForPlay)
    }

    constructor(
        category: String,
        idForPlay: Long,
        index: Int,
        playableView: IPlayableView
    ) {
        mCategory = category
        mViewRef = WeakReference(playableView)
        mPlayingInfo = CategoryPlayingInfo(category, index, idForPlay)
    }

    fun isSameInfo(playingInfo: PlayingInfo): Boolean {
        // Two invalid infos never match, even when their fields are equal.
        if (mPlayingInfo.isValid() && playingInfo.isValid()) {
            // both infos must be of the same kind (category or plain)
            if (mPlayingInfo !is CategoryPlayingInfo || playingInfo is CategoryPlayingInfo) {
                // A category node given a plain info is already rejected above. This test rejects
                // a plain node given a category info, so mixed kinds always return false.
                if (mPlayingInfo is CategoryPlayingInfo || playingInfo !is CategoryPlayingInfo) {
                    // For example, category "a" with id 5 and index 2 matches only another
                    // CategoryPlayingInfo with all three values equal. Category "b" with the same
                    // id and index does not match.
                    return if (mPlayingInfo is CategoryPlayingInfo && playingInfo is CategoryPlayingInfo) {
                        (
                                (mPlayingInfo as CategoryPlayingInfo).categoryName == (playingInfo as CategoryPlayingInfo).categoryName &&
                                        mPlayingInfo.playId == playingInfo.playId && mPlayingInfo.viewIndex == playingInfo.viewIndex
                                )
                    } else {
                        (
                                mPlayingInfo.playId == playingInfo.playId && mPlayingInfo.viewIndex == playingInfo.viewIndex
                                )
                    }
                }
            }
        }
        return false
    }

    fun stopPlay() {
        val playableView = mViewRef.get()
        playableView?.stopPlay()
    }

    fun startPlay() {
        val playableView = mViewRef.get()
        playableView?.play()
    }

    fun canPlay(playThreshold: Float): Boolean {
        val playableView = mViewRef.get()
        // The threshold is passed to the view unchanged, and a collected view never counts as
        // playable.
        return playableView?.canPlay(playThreshold) ?: false
    }

    fun isDownloaded(): Boolean {
        val playableView = mViewRef.get()
        return playableView?.isDownloaded() ?: false
    }

    fun isInfoValid(): Boolean {
        // Needs both a valid info and a live view, so a node whose view has been collected reports
        // false.
        return mPlayingInfo.isValid() && mViewRef.get() != null
    }

    fun canKeepPlaying(stopThreshold: Float): Boolean {
        val playableView = mViewRef.get()
        return playableView?.canKeepPlaying(stopThreshold) ?: false
    }

    fun isSingle(): Boolean {
        val playableView = mViewRef.get()
        return playableView?.isSingle() ?: false
    }


    fun setSingle(single: Boolean) {
        val playableView = mViewRef.get()
        playableView?.setSingle(single)
    }

    fun getPlayId(): Long {
        // Reads the info directly without touching the view, so it still answers after the view is
        // gone.
        return mPlayingInfo.playId
    }

    fun onMoveToRecycle() {
        mViewRef.get()?.onMoveToRecycle()
    }

    fun isPlaying(): Boolean {
        return mViewRef.get()?.isPlaying() ?: false
    }

    fun getPlayView(): IPlayableView? {
        // Returns null once the view has been collected.
        return mViewRef.get()
    }
}
