/*
 * Static entry points for video preloading that forward each call to the preloader returned by the
 * IVideoDepend module. Every method looks up the module again through
 * ModuleManager.getModuleOrNull and caches nothing. When the module is absent, void methods do
 * nothing and boolean methods return false instead of throwing.
 */
package com.ss.android.video.api.preload;

import android.os.Bundle;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.ss.android.module.manager.ModuleManager;
import com.ss.android.video.api.IVideoDepend;

/**
 * 视频预加载入口
 */

public final class VideoPreLoadUtils {

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * methods.
     */
    private VideoPreLoadUtils(){
    }

    public static boolean isSoLoaded() {
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        // The short-circuit && means getVideoPreLoader() is called only when the module exists. A
        // missing module reports false, the same answer as a library that has not loaded.
        return videoDepend != null && videoDepend.getVideoPreLoader().isSoLoaded();
    }

    public static boolean checkSoLoaded() {
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        return videoDepend != null && videoDepend.getVideoPreLoader().checkSoLoaded();
    }

    public static void registerPreloadTaskListener(IVideoPreloadTaskListener listener) {
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        if (videoDepend != null) {
            videoDepend.getVideoPreLoader().registerTaskListener(listener);
        }
    }

    public static boolean unregisterPreloadTaskListener(IVideoPreloadTaskListener listener) {
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        // Returns false both when the module is missing and when the preloader itself returns
        // false, so callers cannot tell these two cases apart.
        return videoDepend != null && videoDepend.getVideoPreLoader().unregisterTaskListener(listener);
    }

    public static void startUpTTAVPreLoader() {
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        if (videoDepend != null) {
            videoDepend.getVideoPreLoader().startUpTTAVPreLoader();
        }
    }

    /**
     * @param taskKey  cellref id 作为任务的key
     * @param size     预加载文件大小
     * @param hostName HOSTNAME
     * @param cacheUri 作为TTAVPRELOAD的playUrl
     */

    public static void preLoadVideo(String taskKey, int size, String hostName, String cacheUri, Bundle option) {
        // No argument checks happen here: taskKey, size, hostName, cacheUri and option go to the
        // preloader exactly as given.
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        if (videoDepend != null) {
            videoDepend.getVideoPreLoader().preLoadVideo(taskKey, size, hostName, cacheUri, option);
        }
    }

    public static void releaseTTAVPreLoader() {
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        if (videoDepend != null) {
            videoDepend.getVideoPreLoader().releaseTTAVPreLoader();
        }
    }

    public static void tryPreLoadVideoInCell(CellRef data) {
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        if (videoDepend != null) {
            videoDepend.getVideoPreLoader().tryPreLoadVideoInCell(data);
        }
    }

    public static void clearCache() {
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        if (videoDepend != null) {
            videoDepend.getVideoPreLoader().clearCache();
        }
    }
}
