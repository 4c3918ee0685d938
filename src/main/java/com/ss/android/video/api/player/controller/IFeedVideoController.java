/*
 * Controller for inline video in feed lists. It initialises a media view, with or without visible
 * UI, inside a parent container, then plays a CellRef between a cover view and a play view. It
 * reports progress, completion, replay, readiness and release through the nested listener
 * interfaces. It also carries ad-specific hooks, such as patch and mid-patch ads, top-view splash
 * ads and auto ad layouts, along with page and view lifecycle callbacks.
 */
package com.ss.android.video.api.player.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.article.base.feature.feed.docker.DockerListContext;
import com.ss.android.video.api.player.view.IMediaViewLayout;

import java.util.EnumSet;

import org.json.JSONObject;

public interface IFeedVideoController extends INormalVideoController {
    void clearOnCloseListener();

    String getCategory();

    Context getContext();

    ViewGroup getRootContainer();

    /**
     * initMediaView, initMediaWithoutView and forceInitMediaWithoutView share one parameter list:
     * context, parent container, current Wi-Fi state and control flags.
     */
    void initMediaView(Context context, ViewGroup parentView, boolean isWifiConnected, EnumSet<IMediaViewLayout.CtrlFlag> arg);

    void initMediaWithoutView(Context context, ViewGroup parentView, boolean isWifiConnected, EnumSet<IMediaViewLayout.CtrlFlag> arg);

    boolean isPauseFromList();

    void onPagePause();

    void onPageResume();

    void pauseAtList();

    void resumeMedia(View coverView, View relatedView);

    void setAdVideoProgressUpdateListener(IFeedVideoProgressUpdateListener listener);

    void setFeedVideoProgressUpdateListener(IFeedVideoProgressUpdateListener listener);

    void setHideVideoTipListener(IVideoController.IHideVideoTipListener listener);

    void setMediaLayoutVideoSize(int width, int height);

    void setPlayCompleteListener(IFeedPlayCompleteListener listener);

    void setReplayListener(IFeedReplayListener listener);

    void updateCategoryForAdVideo(String category);

    void updateMediaLayout(int width, int height);

    boolean canSyncPosition();

    void destroy();

    void enableAutoPauseAndResume(boolean enable);

    void forceInitMediaWithoutView(Context context, ViewGroup parentView, boolean isWifiConnected, EnumSet<IMediaViewLayout.CtrlFlag> arg);

    void handlePatchRootViewClick();

    void hideVideoSurface(boolean isHide);

    boolean isSplashTopViewAd();

    void onEnterDetailEvent();

    void onViewPaused();

    void onViewResumed();

    /**
     * Plays the cell's video. The int and boolean arguments carry direction, vertical offset and
     * mobile-network state alongside the cover and play views.
     */
    boolean play(CellRef cellRef, int direction, int verticalOffset, View coverView, View playView, boolean isMobile);

    void removeRunnable();

    void setReleaseListener(IReleaseListener listener);

    void setSplashTopViewAd(boolean isSplashTopViewAd);

    void setVideoPlayReadyListener(IFeedPlayReadyListener listener);

    void setWendaExtra(JSONObject wendaExtra);

    /**
     * Unlike the detail controller's syncPosition, the flag here marks whether the call comes from
     * the normal video controller.
     */
    void syncPosition(boolean fromNormalVideoController);

    void updateMuteStatus();

    boolean checkContext(DockerListContext dockerListContext);

    void dismiss(boolean force);

    boolean isPatchVideo();

    boolean checkUserId(long userId);

    boolean isPatch();

    void releaseWhenOnPause();

    boolean resetTopViewFeedAdInfo(CellRef cellRef, boolean topViewClickAble, int direction, int param, boolean top);

    void resetRelatedViews(View trackView, View coverView);

    boolean checkVideoURL(String videoId);

    boolean canMidPatchShow();

    void tryShowAdCover(boolean isReuse);

    void tryPreInflateAutoAdLayout();

    /**
     * Callback interfaces registered through the matching setters above; each has a single method.
     */
    public interface IFeedReplayListener {
        void onReplay();
    }

    public interface IFeedVideoProgressUpdateListener {
        /**
         * Position and duration are reported together, as longs, on each update.
         */
        void onProgressUpdate(long position, long duration);
    }

    public interface IFeedPlayCompleteListener {
        void onPlayComplete();
    }

    public interface IFeedPlayReadyListener {
        void onPlayReady();
    }

    public interface IReleaseListener {
        void onPlayerRelease();
    }

    void storeVideoPlayShareData();

}
