/*
 * Service contract, obtained as an IService, for a top-view ad that starts on the splash screen
 * and continues in the feed. Callers feed it app lifecycle signals such as cold start, foreground,
 * background and the activity context. It also takes playback events from the splash image or
 * video, carrying play time, duration and tap coordinates, and failure events carrying error codes
 * or messages. In return it exposes the current ad's id, cid, video id, local media paths, size,
 * play time and extra JSON, so the feed side can pick up the same ad.
 */
package com.ss.android.newmedia.splash.service;

import android.content.Context;
import android.util.Pair;

import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.news.common.service.manager.IService;
import com.ss.android.newmedia.splash.SplashFeedModel;

import org.json.JSONObject;

public interface ISplashTopViewAdService extends IService {

    int getTopviewAdType();

    void resetTopviewAdParams();


    void setActivityContext(Context context);

    void setFirstTryShowTopviewAd(boolean firstTryShowTopviewAd);

    void initSplashAdNative();

    void setColdStartApp(boolean coldStartApp);

    void resetSplashAdData();

    void startSplashTopViewAd(boolean isColdStartApp);

    void onSplashAdVideoPlayBreak(long playTime, long duration, int errorCode);

    void onSplashAdVideoSkip(long playTime, long duration);

    void sendClientTopViewAdStart();

    void onSplashAdVideoPlay();

    void onSplashAdImageClick(int x, int y, long startClickTime);

    void onSplashAdImageShow();

    void onSplashAdImageSkip(long playTime);

    void onSplashAdVideoClick(long playTime, long duration, int x, int y);

    void onSplashAdVideoPlayOver(long playTime, long duration);

    void forceAutoRefreshOperationForTopviewAd(boolean isReqFromAppActivate);

    int getVideoWidth();

    int getVideoHeight();

    boolean isFirstTryShowTopviewAd();

    void resetAppStartParams();

    String getSplashTopViewAdId();

    long getSplashTopViewCid();

    JSONObject getExtraJson();

    /**
     * Takes a context and the cold-start flag for the acknowledgement request.
     */
    void sendSplashAckReq(Context context, boolean isColdStart);

    long getSplashTopViewPlayTime();

    String getVideoLocalPath();

    String getImageLocalPath();

    Pair<Integer, Integer> getSplashTopViewSize();

    String getSplashTopViewVideoId();

    void topViewFeedShowSuccessEvent(FeedAd model, int currentNpvStatus, boolean canDoAdSnapshot);

    void topViewSplashShowFailEvent(FeedAd feedAd, int errorCode);

    /**
     * Overload that reports a feed failure with only an error code and no FeedAd.
     */
    void topViewFeedShowFailEvent(int errorCode);

    void topViewFeedShowFailEvent(FeedAd feedAd, int errorCode);

    void topViewFeedContinuePlayEvent(FeedAd feedAd);

    void sendTopViewAdImageLoadFail();

    void sendTopViewAdImageAdShowBreak();

    void sendTopViewContinuePlayFailEvent(SplashFeedModel model);

    void sendTopViewVideoPlayError(String errorMessage);

    void sendTopViewAdPlayErrorEvent(int errorCode);

    void sendTopViewAdPlayProgressFailEvent();

    void onAppForeground(boolean isAppColdStart);

    void onAppBackground();

    boolean hasSplashTopViewAd();

}
