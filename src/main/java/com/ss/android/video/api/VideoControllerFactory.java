/*
 * Gives static entry points to video controllers. Each method looks up IVideoDepend through
 * ModuleManager.getModuleOrNull and, if it is found, forwards to the matching factory method.
 * Otherwise the method returns null, or does nothing in the clear case, so callers must null-check
 * each controller they get. The surface-view argument is fixed per kind: true for feed controllers
 * and false for detail, UGC and React Native. Only the chat-live method passes the caller's value
 * through.
 */
package com.ss.android.video.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.module.manager.ModuleManager;
import com.ss.android.video.api.player.controller.IChatLiveVideoController;
import com.ss.android.video.api.player.controller.IDetailVideoController;
import com.ss.android.video.api.player.controller.IFeedVideoController;
import com.ss.android.video.api.player.controller.IReactVideoController;
import com.ss.android.video.api.player.view.IMediaViewLayout;

import java.util.EnumSet;

/**
 * 获取视频Controller的工厂类
 *
 */
public final class VideoControllerFactory {

    private VideoControllerFactory() {}

    /**
     * 获取全局实例
     *
     * @return FeedController | null 异常则返回空
     */
    @Nullable
    public static IFeedVideoController getGlobalVideoController() {
        // No lookup result is kept in this class; every call repeats the module lookup.
        final IVideoDepend depend =  ModuleManager.getModuleOrNull(IVideoDepend.class);
        // Returns the shared controller from getInst rather than a new one. A null result may mean
        // either a missing module or a null from getInst.
        return (depend != null) ? depend.getInst() : null;
    }

    /**
     * 清除全局实例
     */
    @Nullable
    public static void clearGlobalVideoController() {
        final IVideoDepend depend =  ModuleManager.getModuleOrNull(IVideoDepend.class);
        // When the module is missing, nothing is cleared and nothing is reported.
        if (depend != null) {
            depend.clearInstance();
        }
    }

    /**
     * 获取视频信息流Controller
     *
     * @param containerView 展示区域
     * @return FeedController | null 异常则返回空
     */
    @Nullable
    public static IFeedVideoController newFeedVideoController(@NonNull final Context context, final ViewGroup containerView) {
        final IVideoDepend depend =  ModuleManager.getModuleOrNull(IVideoDepend.class);
        // This two-argument form calls the createNew overload that takes no flags, with surface
        // view requested.
        return (depend != null) ? depend.createNew(context, containerView, true) : null;
    }

    /**
     * 获取视频信息流Controller
     *
     * @param containerView 展示区域
     * @return FeedController | null 异常则返回空
     */
    @Nullable
    public static IFeedVideoController newFeedVideoController(@NonNull final Context context, final ViewGroup containerView, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        final IVideoDepend depend =  ModuleManager.getModuleOrNull(IVideoDepend.class);
        // Routes to createFeedNew rather than the flags-taking createNew, because that overload
        // returns a detail controller.
        return (null != depend) ? depend.createFeedNew(context, containerView, true, flags) : null;
    }


    /**
     * 获取视频详情Controller
     *
     * @param containerView 展示区域
     * @return DetailController | null 异常则返回空
     */
    @Nullable
    public static IDetailVideoController newDetailVideoController(@NonNull final Context context,
                                                                  @NonNull final ViewGroup containerView,
                                                                  EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        final IVideoDepend depend =  ModuleManager.getModuleOrNull(IVideoDepend.class);
        // Calls the flags-taking createNew overload, which yields IDetailVideoController, with
        // surface view off.
        return (depend != null) ? depend.createNew(context, containerView, false, flags) : null;
    }

    @Nullable
    public static IDetailVideoController newUgcDetailVideoController(@NonNull final Context context,
                                                                  @NonNull final ViewGroup containerView,
                                                                  EnumSet<IMediaViewLayout.CtrlFlag> flags, View contentView) {
        final IVideoDepend depend =  ModuleManager.getModuleOrNull(IVideoDepend.class);
        // Works like newDetailVideoController but goes through createUgcNew, which also receives
        // contentView. contentView is forwarded without a null check.
        return (depend != null) ? depend.createUgcNew(context, containerView, false, flags, contentView) : null;
    }

    /**
     * 获取RN视频Controller
     *
     * @param containerView 展示区域
     * @return ReactController | null 异常则返回空
     */
    @Nullable
    public static IReactVideoController newReactVideoController(@NonNull final Context context,
                                                                @NonNull final ViewGroup containerView,
                                                                 EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        final IVideoDepend depend =  ModuleManager.getModuleOrNull(IVideoDepend.class);
        // Surface view is always off for React Native controllers, whatever flags are given.
        return (depend != null) ? depend.createRNVideoController(context, containerView, false, flags) : null;
    }

    @Nullable
    public static IChatLiveVideoController newLiveChatVideoController(final Context context,
                                                                      final ViewGroup containerView, final boolean bUseSurfaceView,
                                                                      EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        final IVideoDepend depend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        // Unlike the other factories, the caller decides bUseSurfaceView, and context and
        // containerView are forwarded without checks or annotations.
        return (depend != null) ? depend.createNewChatLiveVideoController(context,
                containerView, bUseSurfaceView, flags) : null;
    }
}
