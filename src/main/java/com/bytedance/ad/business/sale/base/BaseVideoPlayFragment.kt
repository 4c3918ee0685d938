/*
 * Gives sale-list fragment subclasses one VideoPlayer that follows the fragment lifecycle:
 * onCreate creates it, the public methods pass their calls to it, onPause pauses it and onResume
 * resumes it. The url last given to playVideo is kept so onResume can resume that video, and
 * releaseVideo clears it. Every method first asks PatchProxy and returns early when the proxy
 * reports the call as supported. Because mVideoPlayer is lateinit and set only in onCreate,
 * calling any player method before onCreate throws UninitializedPropertyAccessException.
 */
package com.bytedance.ad.business.sale.base

import android.os.Bundle
import com.bytedance.ad.video.CallRecordListener
import com.bytedance.ad.video.VideoPlayer
import com.bytedance.ad.video.VideoPlayerImpl
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

abstract class BaseVideoPlayFragment : BaseSaleListFragment() {

    private var viewCache: HashMap<Any, Any>? = null
    /**
     * Lateinit, so it has no value until onCreate runs, and reading it earlier throws.
     */
    private lateinit var mVideoPlayer: VideoPlayer
    /**
     * Null until playVideo is called and again after releaseVideo; onResume passes it to the
     * player's resume.
     */
    private var videoUrl: String? = null

    companion object {
        // Redirect consulted by PatchProxy before each method body runs
        @JvmField
        var patchRedirect2: ChangeQuickRedirect? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, patchRedirect2, false, 1397).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Created after super.onCreate, once for each onCreate call. The player is built here and
        // not in onResume.
        mVideoPlayer = VideoPlayerImpl()
    }

    fun playVideo(videoUrl: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(videoUrl), this, patchRedirect2, false, 1400).isSupported) {
            return
        }
        // Stored before playing so that a later onResume can resume the same url.
        this.videoUrl = videoUrl
        mVideoPlayer.play(videoUrl)
    }

    fun loadVideo(videoUrl: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(videoUrl), this, patchRedirect2, false, 1398).isSupported) {
            return
        }
        mVideoPlayer.load(videoUrl)
    }

    fun setVideoListener(listener: CallRecordListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, patchRedirect2, false, 1402).isSupported) {
            return
        }
        mVideoPlayer.setListener(listener)
    }

    fun preloadVideo(videoUrl: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(videoUrl), this, patchRedirect2, false, 1407).isSupported) {
            return
        }
        mVideoPlayer.resume(videoUrl)
    }

    fun downloadVideo(videoUrl: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(videoUrl), this, patchRedirect2, false, 1395).isSupported) {
            return
        }
        mVideoPlayer.download(videoUrl)
    }

    fun setVideoMode(mode: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(mode), this, patchRedirect2, false, 1399).isSupported) {
            return
        }
        mVideoPlayer.setMode(mode)
    }

    fun releaseVideo() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect2, false, 1405).isSupported) {
            return
        }
        // Cleared before release, so a later onResume does not pass the released url back to the
        // player.
        videoUrl = null
        mVideoPlayer.release()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect2, false, 1404).isSupported) {
            return
        }
        super.onResume()
        // Resumes only when the player reports it is paused. For example, play(url) and then
        // onPause pauses it, and onResume resumes url. A player that is not paused is left as it
        // is.
        if (mVideoPlayer.isPaused()) {
            mVideoPlayer.resume(videoUrl)
        }
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect2, false, 1403).isSupported) {
            return
        }
        super.onPause()
        // Pauses after super.onPause, so playback stops each time the fragment leaves the
        // foreground.
        mVideoPlayer.pause()
    }

    override fun clearCache() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect2, false, 1396).isSupported) {
            return
        }
        // The safe call makes this a no-op while viewCache is null.
        viewCache?.clear()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect2, false, 1406).isSupported) {
            return
        }
        super.onDestroyView()
        // The cache is cleared only after the superclass has torn the view down.
        clearCache()
    }
}
