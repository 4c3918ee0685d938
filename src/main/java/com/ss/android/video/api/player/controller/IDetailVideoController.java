/*
 * Controller for video played inside a detail page. It extends the normal controller with page
 * lifecycle hooks such as pause, resume and pause at list, plus full-screen and pin-view control,
 * ad patch and landing handling, and logging context such as logpb, search and wenda extras.
 * Callers configure it through the setters and start playback with one of the two play overloads.
 */
package com.ss.android.video.api.player.controller;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.android.ttdocker.article.Article;
import com.ss.android.ad.model.TrackUrlInfo;

import java.util.List;

import org.json.JSONObject;

public interface IDetailVideoController extends INormalVideoController {
    void changeBackBtnRes(@DrawableRes int resId);

    @Override
    boolean checkVideoId(String videoId);

    void clearPendingMidPatchAD();

    boolean isPauseFromList();

    void onPagePause();

    void onPageResume();

    void pauseAtList();

    @Override
    void releaseMedia();

    void resumeVideo();

    void setAutoReplay(boolean autoReplay);

    void setFromGid(long fromGid);

    /**
     * Overrides the parent's full-screen container setter; a null container is allowed.
     */
    @Override
    void setFullScreenContainerView(@Nullable ViewGroup viewGroup);

    void setMediaViewVisible(boolean visible);

    void setMute(boolean mute);

    void setNeedKeepFullScreen(boolean keepFullScreen);

    void setPinView(View view);

    void unRegisterReceiver();

    /**
     * Long form of play. The overload below takes the same arguments plus hide and mute flags
     * placed just before termId.
     */
    boolean play(String category, String encodedVideoId, String url, long fromGroupId, Article article, String groupId, int defaultResolution, int strategyMode, int effectMid, List<String> sourceList, long sourceSize, String logExtra, boolean onlyWifi, String fromPage, String termId);

    boolean play(String category, String encodedVideoId, String url, long fromGroupId, Article article, String groupId, int defaultResolution, int strategyMode, int effectMid, List<String> sourceList, long sourceSize, String logExtra, boolean onlyWifi, String fromPage, boolean hide, boolean mute, String termId);

    int getContainerHeight();

    long getFromGid();

    /**
     * Pause variant whose two flags separate a user action from an interruption.
     */
    void pauseVideo(boolean fromUser, boolean interrupt);

    boolean canSyncPosition();

    void destroy();

    void enableAutoPauseAndResume(boolean enable);

    void extractVideoPlayShareData();

    boolean isVideoStarted();

    void onViewPaused();

    void onViewResumed();

    void putFromPage(String from);

    void setAdTrackUrlInfo(TrackUrlInfo trackUrlInfo);

    void setGoVideoDetailCallback(IVideoController.IGoVideoDetailCallback callback);

    void showAdGoLanding(String clickThoughUrl);

    void handleWapCallback();

    void setLogpb(JSONObject logpb);

    void setPlayInArticleDetail(boolean inArticleDetail);

    void setSearchLog(String page, String logId, String resultSource);

    void setWendaExtra(JSONObject wendaExtra);

    void syncPosition(boolean sync);
}
