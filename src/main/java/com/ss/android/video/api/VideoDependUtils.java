/*
 * Static wrappers that look up IVideoDepend on each call and forward to it. When it is absent,
 * registerStorageManager reports an exception, startUp does nothing, and both state queries return
 * false.
 */
package com.ss.android.video.api;

import android.support.annotation.AnyThread;

import com.bytedance.common.utility.Logger;
import com.ss.android.module.manager.ModuleManager;

/**
 * 便捷获取VideoDepend内实现接口的方法，所有公开方法必须为静态方法。
 */
public final class VideoDependUtils {

    private VideoDependUtils() {}

    /**
     * 初始化视频储存内容管理监听
     */
    @AnyThread
    public static void registerStorageManager() {
        final IVideoDepend depend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        if (depend != null) {
            depend.registerStorageManager();
        } else {
            // The exception is handed to Logger.throwException rather than thrown here, so whether
            // it propagates depends on that call.
            Logger.throwException(new Exception("IVideoDepend not found"));
        }
    }

    /**
     * 初始化视频模块
     */
    public static void startUp() {
        final IVideoDepend depend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        if (depend != null) {
            depend.startUp();
        }
    }

    public static boolean isFullScreen() {
        final IVideoDepend depend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        // The short-circuit && means a missing service reads as not full screen instead of
        // failing.
        return depend != null && depend.isFullScreen();
    }

    public static boolean isPlaying() {
        final IVideoDepend depend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        return depend != null && depend.isPlaying();
    }
}
