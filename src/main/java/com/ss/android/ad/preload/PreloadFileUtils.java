/*
 * Finds and creates the directory for preloaded ad files, using the external app cache when
 * storage is mounted and falling back to internal cache otherwise.
 */
package com.ss.android.ad.preload;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 预加载文件夹
 */
public class PreloadFileUtils {

    private static final String PRELOAD_CACHE_DIR = "preload-ad-cache";

    private PreloadFileUtils() {
    }

    /**
     * Always prefers external storage and creates the subfolder when it is missing; the path is
     * returned even if mkdirs fails.
     */
    public static File getPreloadCacheDir(Context context) {
        File cacheDir = PreloadFileUtils.getCacheDirectory(context, true);
        File preloadCacheDir = new File(cacheDir, PRELOAD_CACHE_DIR);
        if (!preloadCacheDir.exists()) {
            preloadCacheDir.mkdirs();
        }
        return preloadCacheDir;
    }

    /**
     * Tries the external cache only when preferExternal is set and storage is mounted, then
     * context.getCacheDir(), then a path built from the package name. The chosen directory is
     * created if missing.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        // Stays empty if the state query throws, so the mounted check fails.
        String externalStorageState = "";
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException localNullPointerException) {
            // 获取外部存储状态失败时按未挂载处理
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /**
     * Returns null when the directory cannot be created, which makes getCacheDirectory fall back
     * to internal storage.
     */
    public static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                return null;
            }
        }
        return appCacheDir;
    }
}
