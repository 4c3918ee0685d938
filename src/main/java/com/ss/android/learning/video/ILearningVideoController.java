/*
 * Contract for the learning code's video player: it builds its media view inside a given parent,
 * plays a LearningPaidMetaPlayerEntity, pauses, resumes, switches full screen and releases media.
 * Full-screen, share, paid-content, auto-next, search, decryption-failure and inspire-ad events go
 * to listener objects passed through its setters.
 */
package com.ss.android.learning.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.learning.library.model.LearningVideoPlayInfoResponse;
import com.ss.android.learning.ad.InspireAdActionListener;

public interface ILearningVideoController {

    void initMediaView(Context context, ViewGroup parent);

    View getVideoMediaView();

    void continuePlay();

    void pause();

    void updateLayoutSize(int width, int height);

    //registe component plugins(like fullscreen)
    void registerPlugins();

    void unregisterPlugins();

    boolean isVideoPlaying();

    boolean isVideoPaused();

    boolean isFullScreen();

    void continueAutoNext();

    void pauseAutoNext();

    boolean play(LearningPaidMetaPlayerEntity entity);

    //刷新数据
    void updateVideoData(LearningVideoPlayInfoResponse response);

    boolean isPauseByUser();

    void releaseMedia();

    interface IFullScreenListener {
        void onFullScreen(boolean fullScreen);
    }

    interface IShareListener {
        void onTopShareClick();

        void onFullScreenShareClick();

        //分享btn
        void onFinishShareClick(int shareType);
    }

    /**
     * Unlock actions offered for paid content: buying the single item, subscribing, watching an
     * inspire ad or logging in.
     */
    interface IPaidFinishListener {
        void onSinglePurchaseClick();

        void onSubscribeClick();

        void onInspireClick();

        void onLoginClick();
    }

    boolean isSystemPlayer();

    void purchaseBuy(boolean systemPlayer);

    interface IAutoNextListener {
        //点击自动播放下一条
        void autoNextClick();

        //自动播放倒计时结束
        void autoNextCountDownFinish();

        String getNextAction();
    }

    interface ISearchClickListener {
        void onSearchClick();
    }

    /**
     * Receives both the ad's watch result and its ACTION_ log events.
     */
    public void setInspireAdListener(InspireAdActionListener listener);

    public void reportVideoOver();

    public void setAutoNextListener(IAutoNextListener listener);

    public void setDecryptFailedListener(IDecryptFailedListener listener);

    /**
     * Notified when decrypting the video fails; no error detail is passed.
     */
    interface IDecryptFailedListener {
        void onFailed();
    }

    public void setShareListener(IShareListener shareListener);

    public void setPaidFinishListener(IPaidFinishListener paidFinishListener);

    public void setSearchClickListener(ISearchClickListener listener);

    public int getVideoContainerHeight();

    public void requestExitFullScreen();

    public void requestFullScreen();
}
