/*
 * Listens to a shared feed video controller for one video id and turns its callbacks into play,
 * pause, complete, release and progress events for a dynamic ad, dropping callbacks for any other
 * id. Progress is not read from the player on each tick. Instead, a handler on one background
 * thread shared by all instances adds 100 ms to a counter every 100 ms while the video plays,
 * after the counter has been aligned once to the player's position. The last counter for each
 * video id is kept in a static cache, so a restarted video continues its count.
 */
package com.ss.android.ad.vangogh.video;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.ad.api.IAdVideoManager;
import com.ss.android.vangogh.views.video.IVideoStatusListener;
import com.ss.android.video.api.player.controller.IFeedVideoController;
import com.ss.android.video.api.player.controller.IVideoController;

import io.reactivex.annotations.NonNull;

/**
 * 监听 Feed 视频动态广告视频的状态，用于回调
 */
public class DynamicVideoStatusListener implements IVideoController.IVideoStatusListener, IFeedVideoController.IFeedVideoProgressUpdateListener,
        IVideoController.IPlayOnRenderStartListener {

    private static final int MSG_PROGRESS = 1;
    private static final long PROGRESS_DURATION = 100;

    /**
     * Last counted position in milliseconds per video id, for at most 50 ids and shared by all
     * listeners; written on pause, release and complete, and read on start.
     */
    private static LruCache<String, Long> sVideoProgressRecorder = new LruCache<>(50);

    /**
     * One looper for all instances, started once in the static block below; each instance posts to
     * it through its own handler.
     */
    private static HandlerThread sProgressHandlerThread = new HandlerThread("DynamicAdVideoProgressHandler");
    private Handler mProgressHandler;

    private IVideoStatusListener mVideoStatusListener;
    private IFeedVideoController mVideoController;
    private IAdVideoManager mAdVideoManager;
    private String mVideoId;

    /**
     * While false, ticks still advance the counter but report nothing; it is set by the first
     * progress update or by a fresh start at position zero, and cleared on release.
     */
    private boolean mProgressUpdateStarted = false;
    private long mCurrentVideoProgress = 0;

    static {
        sProgressHandlerThread.start();
    }

    public DynamicVideoStatusListener(IFeedVideoController videoController, String id,@NonNull IVideoStatusListener videoStatusListener) {
        mVideoStatusListener = videoStatusListener;
        mVideoController = videoController;
        mVideoId = id;
        // The controller calls back here at render start, which only logs the position.
        mVideoController.setVideoOnRenderListener(this);
        mAdVideoManager = ServiceManager.getService(IAdVideoManager.class);
    }

    /**
     * Without a controller, checkIsValidVideo always fails, so every status callback from this
     * instance returns early.
     */
    public DynamicVideoStatusListener(@NonNull IVideoStatusListener videoStatusListener) {
        mVideoStatusListener = videoStatusListener;
    }


    @Override
    public void onRelease() {
        if (mVideoStatusListener == null) {
            return;
        }

        if (!checkIsValidVideo()) {
            return;
        }

        mVideoStatusListener.onRelease();
        // The count is saved before ticks stop and the flag is cleared, so the next start realigns
        // to the player's position.
        sVideoProgressRecorder.put(mVideoId, mCurrentVideoProgress);
        pauseProgress();
        mProgressUpdateStarted = false;
    }

    private boolean checkIsValidVideo() {
        return mVideoController != null && mVideoController.checkVideoId(mVideoId);
    }

    @Override
    public void onPlayComplete() {
        if (mVideoStatusListener == null) {
            return;
        }
        if (!checkIsValidVideo()) {
            return;
        }
        mVideoStatusListener.onComplete();
        // Completion stores zero, so a replay of the same id counts from the start.
        mCurrentVideoProgress = 0;
        sVideoProgressRecorder.put(mVideoId, mCurrentVideoProgress);
        pauseProgress();

    }

    @Override
    public void onStart() {
        if (mVideoStatusListener == null) {
            return;
        }
        if (!checkIsValidVideo()) {
            return;
        }
        if (mVideoController != null) {
            mVideoController.setFeedVideoProgressUpdateListener(this);
        }
        mVideoStatusListener.onPlay();
        // A cached count wins; otherwise, if the stored position for this id is zero, counting
        // starts at zero and reports at once. In any other case the flag stays as it was and the
        // first progress update sets the count.
        Long recordProgress = sVideoProgressRecorder.get(mVideoId);
        if (recordProgress != null) {
            mCurrentVideoProgress = recordProgress;
        } else if (mAdVideoManager != null && !StringUtils.isEmpty(mVideoId) && mAdVideoManager.getVideoPosFromVideoPref(mVideoId) == 0) {
            mCurrentVideoProgress = 0;
            mProgressUpdateStarted = true;
        }
        resumeProgress();
    }

    @Override
    public void onPause() {
        if (mVideoStatusListener == null) {
            return;
        }
        if (!checkIsValidVideo()) {
            return;
        }
        mVideoStatusListener.onPause();
        pauseProgress();
        sVideoProgressRecorder.put(mVideoId, mCurrentVideoProgress);
    }

    @Override
    public void onProgressUpdate(long current, long progress) {
        if (mVideoStatusListener == null) {
            return;
        }
        if (!checkIsValidVideo()) {
            return;
        }
        // Only the first update after a reset aligns the counter; later updates are ignored
        // because the ticks keep the count. Example: position 1234 ms gives 1200 + 100 = 1300, and
        // position 0 gives 0.
        if (!mProgressUpdateStarted) {
            long currentPlayPosition = (mVideoController != null) ? mVideoController.getCurrentPlayPosition() : current;
            // 对齐到 100ms 并前进一个刻度
            if (currentPlayPosition != 0) {
                mCurrentVideoProgress = (currentPlayPosition / 100) * 100 + 100;
            } else {
                mCurrentVideoProgress = 0;
            }
            mProgressUpdateStarted = true;
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onVideoTryPlay() {

    }

    @Override
    public void onRenderStart() {
        Log.i("VanGoghLog", "current at render start == " + mVideoController.getCurrentPlayPosition());
    }

    private void pauseProgress() {
        obtainProgressHandler().removeMessages(MSG_PROGRESS);
    }

    private void resumeProgress() {
        // Removing first keeps at most one pending tick per handler, so repeated starts do not
        // stack ticks.
        obtainProgressHandler().removeMessages(MSG_PROGRESS);
        obtainProgressHandler().sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_DURATION);
    }


    private Handler obtainProgressHandler() {
        if (mProgressHandler == null) {
            // Created on first use and bound to the shared thread, so handleMessage runs there
            // rather than on the caller's thread.
            mProgressHandler = new Handler(sProgressHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_PROGRESS:
                            if (mVideoStatusListener == null || mVideoController == null) {
                                return;
                            }
                            // The counter advances only while the video plays, and a report
                            // carries the value from before the step together with the player's
                            // duration. A paused or stopped video keeps its count, but the tick
                            // still reschedules until pauseProgress removes it.
                            if (mVideoController.isVideoPlaying()) {
                                if (mProgressUpdateStarted) {
                                    TLog.v("VanGoghLog", "video is playing progress == " + mCurrentVideoProgress);
                                    mVideoStatusListener.onProgress(mCurrentVideoProgress, mVideoController.getDuration());
                                }
                                mCurrentVideoProgress += 100;
                            }

                            if (mVideoController.isVideoStopped()) {
                                TLog.v("VanGoghLog", "video is stopped progress == " + mCurrentVideoProgress);
                            }
                            resumeProgress();
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        return mProgressHandler;
    }
}
