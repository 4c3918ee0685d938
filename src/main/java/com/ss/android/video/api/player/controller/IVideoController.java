/*
 * Declares the contract for a video player controller: queries on playback state, position and
 * duration, entry points for back presses and configuration changes, and setters that attach
 * callback objects. Events come in through onBackPressed and onConfigurationChanged and go out
 * through the small nested listener interfaces. Int constants name controller kinds and share
 * channels, and two CallbackCenter.TYPE fields name events for that callback hub.
 */
package com.ss.android.video.api.player.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;

import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.video.api.player.base.IVideoFullscreen;

/**
 * 控制接口，若录制video，则videoController最好也通过录制info下发
 */

public interface IVideoController {

    /**
     * Controller kinds are unannotated ints, so the compiler accepts any other int value too.
     * Values do not follow declaration order: TYPE_FEED_DIRECT_PLAY is 2 even though it is
     * declared after TYPE_LIST_LIVE, which is 3.
     */
    int TYPE_NORMAL = 1;//video_detail首页和search 搜出来的视频走这
    int TYPE_LIST_LIVE = 3;//直播走这
    int TYPE_FEED_DIRECT_PLAY = 2;//feed_directPlay走这，包括详情页feed直播的播放器 //TODO 这个可能需要销毁

    //作为回答视频类型来使用
    int TYPE_WENDA_VIDEO = 4;


    int TYPE_RN_VIDEO = 5;//rn进来的视频

    //公共api
    //1 pause
    void pauseVideo();

    // 2 获取播放位置
    long getCurrentPlayPosition();

    // 3 获取当前正在播放/暂停的视频的status
    boolean isVideoPlaying();

    /**
     * The four status queries are independent methods, and the interface does not force exactly
     * one of them to be true, so test the state you need directly.
     */
    boolean isVideoPaused();

    boolean isVideoStopped();

    boolean isVideoPlaybackCompleted();

    boolean checkPlayingItem(Object item);

    // 4 获取当前可见状态
    boolean isVideoVisible();

    // 7 获取Duration，若总时长未知，将返回0
    long getDuration();


    /**
     * 判断处于全屏状态的处理事件
     * @return 交给activity处理：false，自己处理：true
     */
    boolean onBackPressed(@Nullable Context context);

    /**
     * 主动触发处于全屏或小屏状态的处理事件
     * @param isFullScreen true:全屏事件，false:小屏事件
     * @return 交给activity处理：false，自己处理：true
     */
    boolean onBackPressed(@Nullable Context context, boolean isFullScreen);

    /**
     * 回调，通过Configuration.orientation分发
     * @param newConfig Configuration
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 获取当前播放进度，0-100；直播返回-1
     */
    int getPct();

    /**
     * 注入播放事件监听
     * @param listener IVideoStatusListener
     */
    void addVideoStatusListener(IVideoStatusListener listener);

    /**
     * 移除监听
     * @param listener IVideoStatusListener
     */
    void removeVideoStatusListener(IVideoStatusListener listener);

    // 6 恢复播放结构监听
    void setVideoOnRenderListener(IPlayOnRenderStartListener listener);

    // 8
    void setSeekBarChangeListener(ISeekBarChangeListener listener);

    // 9
    void setPlayCompleteListener(IPlayCompleteListener listener);

    /**
     * 设置是否允许在网络切换时继续播放等
     * @param isContinue true：是（默认），false：否
     */
    void continuePlay(boolean isContinue);

    // new api
    void setFullScreenListener(IVideoFullscreen listener);

    void setDirectPlayType(int type);

    boolean isFullScreen();

    //可选api

    void setKeepVideoPosWhenRelease(boolean keep);

    void setShareListener(IShareListener listener);

    void setOnCloseListener(ICloseListener listener);

    /**
     * Because this extends IShareListener2, an implementation must also provide onShare, so the
     * object passed to setPlayCompleteListener carries both methods.
     */
    interface IPlayCompleteListener extends IShareListener2 {
        //重播
        boolean onReplay();
    }

    interface IShareListener2{
        void onShare(int type, boolean showCopyToolPopup, String webUrl, String
                appName, String avatarUrl);
    }

    interface IPlayOnRenderStartListener {
        void onRenderStart(); //First Frame rendered
    }

    interface ISeekBarChangeListener {
        void onProgressChanged(int progress, boolean fromUser);
        void onStartTrackingTouch(int progress);
        void onStopTrackingTouch(int progress);
    }

    //use CallbackCenter now
    interface IVideoStatusListener {
        /**
         * All six callbacks are abstract and have no defaults, so an implementation must define
         * each one, onVideoTryPlay included.
         */
        void onStart();
        void onPause();
        void onPlayComplete();
        void onRelease();
        void onError();
        //试播时会回调,一次有效
        void onVideoTryPlay();
    }

    //use CallbackCenter now
    interface IFullScreenListener {
        /**
         * setFullScreenListener takes IVideoFullscreen, not this interface.
         */
        void onFullScreen(boolean fullScreen);
    }

    interface ICloseListener {
        void onClose(boolean byClick);
    }

    interface IShareListener {
        void onTopMoreClick(); //点击了topBar上的more button
        void onFullScreenMoreClick(); //点击了全屏时的phone分享按钮
        void onFullScreenShareClick(); //点击了全屏时的wechat分享按钮
    }

    interface IHideVideoTipListener {
        void onHide();
    }

    // Not recommended outer use
    interface IGoVideoDetailCallback {
        void goVideoDetail();
    }



    int SHARE_TYPE_ALL = 0;
    int SHARE_TYPE_WXTIMELINE = 1;
    int SHARE_TYPE_WEIXIN = 2;
    int SHARE_TYPE_QQ = 3;
    int SHARE_TYPE_QZONE = 4;
    int SHARE_TYPE_SINA = 5;

    /**
     * Interface fields are implicitly public static final, so each TYPE is built once when the
     * interface initializes and every user sees the same instance.
     */
    CallbackCenter.TYPE STOP_END_COVER = new CallbackCenter.TYPE("auto_play_next_stop_end_cover");
    CallbackCenter.TYPE RESHOW_END_COVER = new CallbackCenter.TYPE("auto_play_next_reshow_end_cover");
}
