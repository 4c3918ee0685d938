/*
 * Declares the video module's service, reached through IService lookup. It creates feed, detail,
 * UGC, React Native, chat-live and short-video controllers and players, and it handles startup,
 * preloading, clarity, logging and playback-state queries. VideoControllerFactory and
 * VideoDependUtils look this interface up at each call and forward to it. When it is absent they
 * return null or false, or do nothing. A shared feed controller is reached through getInst and
 * released through clearInstance.
 */
package com.ss.android.video.api;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.video.api.player.clarity.IVideoClarityManager;
import com.ss.android.video.api.player.controller.IChatLiveVideoController;
import com.ss.android.video.api.player.controller.IDetailVideoController;
import com.ss.android.video.api.player.controller.IFeedVideoController;
import com.ss.android.video.api.player.controller.IReactVideoController;
import com.ss.android.video.api.player.controller.ITikTokVideoController;
import com.ss.android.video.api.player.controller.ITiktokPlayer;
import com.ss.android.video.api.player.view.IMediaViewLayout;
import com.ss.android.video.api.preload.IVideoPreLoader;
import com.ss.ttvideoengine.log.VideoEventListener;

import java.util.EnumSet;

/**
 * 视频模块需要依赖的模块.
 */
public interface IVideoDepend extends IService {

    /**
     * 用于全局播放，一般播放不需要使用！
     */
    IFeedVideoController getInst();

    /**
     * VideoControllerFactory.clearGlobalVideoController forwards here only when the service lookup
     * finds an implementation.
     */
    void clearInstance();

    /**
     * Like the flag-taking createNew, it returns a detail controller and additionally receives
     * contentView. VideoControllerFactory always passes false for bUseSurfaceView.
     */
    IDetailVideoController
        createUgcNew(final Context context, final ViewGroup containerView,
                     final boolean bUseSurfaceView,
                     EnumSet<IMediaViewLayout.CtrlFlag> flags, View contentView);

    /**
     * This createNew overload returns a detail controller; the flags parameter separates it from
     * the feed overload below. VideoControllerFactory calls it with bUseSurfaceView false.
     */
    IDetailVideoController createNew(final Context context, final ViewGroup containerView,
                                     final boolean bUseSurfaceView,
                                     EnumSet<IMediaViewLayout.CtrlFlag> flags);

    IReactVideoController createRNVideoController(final Context context, final ViewGroup containerView,
                                                  final boolean bUseSurfaceView, EnumSet<IMediaViewLayout.CtrlFlag> flags);

    IChatLiveVideoController createNewChatLiveVideoController(final Context context, final ViewGroup containerView,
                                                              final boolean bUseSurfaceView, EnumSet<IMediaViewLayout.CtrlFlag> flags);

    /**
     * This createNew overload takes no flags and returns a feed controller. VideoControllerFactory
     * calls it with bUseSurfaceView true.
     */
    IFeedVideoController createNew(final Context context, final ViewGroup containerView,
                                   final boolean bUseSurfaceView);

    /**
     * This is the flag-taking feed factory. It has its own name because createNew with flags
     * already returns a detail controller.
     */
    IFeedVideoController createFeedNew(final Context context, final ViewGroup containerView,
                                       final boolean bUseSurfaceView, EnumSet<IMediaViewLayout.CtrlFlag> flags);

    /**
     * 获取小视频Controller
     *
     * @return null当找不到具体实现
     */
    ITikTokVideoController createShortVideoController();

    /**
     * 获取小视频异步Controller
     *
     * @return null当找不到具体实现
     */
    ITikTokVideoController createShortVideoAsyncController();

    /**
     * 获取小视频Controller
     *
     * @return null当找不到具体实现
     */
    ITikTokVideoController createLittleVideoController();


    ITiktokPlayer createAndroidPlayer();

    ITiktokPlayer createTiktokPlayer();

    /**
     * Annotated as callable from any thread. If the service is missing,
     * VideoDependUtils.registerStorageManager reports an exception instead of skipping silently.
     */
    @AnyThread
    void registerStorageManager();

    /**
     * 初始化视频模块
     */
    void startUp();

    /**
     * 获取视频预加载服务
     */
    @NonNull
    IVideoPreLoader getVideoPreLoader();

    void ensureVideoEventManager();

    VideoEventListener getVideoEventListener();

    IVideoClarityManager getVideoClarityManager();

    boolean isDataLoaderStarted();

    void adjustDefaultClarityForOrderFlow();

    /**
     * 获取视频日志缓存工具
     * @return 视频日志缓存工具
     */
    @NonNull IVideoLogCache getVideoLogCache();

    @NonNull IVideoEventMonitor getVideoEventMonitor();

    @NonNull IVideoDebugMonitor getVideoDebugMonitor();

    /**
     * These two queries back VideoDependUtils.isFullScreen and isPlaying, which read as false when
     * no implementation is found.
     */
    boolean isFullScreen();

    boolean isPlaying();
}
