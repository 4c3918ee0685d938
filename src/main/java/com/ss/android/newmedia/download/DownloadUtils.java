/*
 * Provides helpers around app downloads. One checks whether the APK at a path is installed by
 * reading its package name from the archive. Another maps a download's status code and byte counts
 * to a progress percent and the matching `DownloadStatusChangeListener` callback. A third picks
 * the FileProvider authority for the host package.
 */
package com.ss.android.newmedia.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadlib.utils.ToolUtils;

import org.jetbrains.annotations.NotNull;

public class DownloadUtils{
    private static final String TAG = "DownloadUtils";


    /**
     * 判断传入的apk是否已安装
     */
    public static boolean isApkFileInstalled(Context context, String apkFilePath) {
        if (context == null || TextUtils.isEmpty(apkFilePath)) {
            return false;
        }
        // Needs a non-empty package name; an unreadable archive yields "" and so returns false.
        String packageName = getPackageNameFromApk(context, apkFilePath);
        if (!TextUtils.isEmpty(packageName)) {
            return ToolUtils.isInstalledApp(context, packageName);
        }
        return false;
    }

    public static String getPackageNameFromApk(Context context, String apkFilePath) {
        if (context == null || TextUtils.isEmpty(apkFilePath)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        // Reads the manifest of the file on disk; null when the file cannot be parsed as a
        // package.
        PackageInfo info = packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            String packageName = info.applicationInfo.packageName;
            return packageName;
        }
        // An unparseable archive gives an empty string, while a missing argument gives null;
        // callers using `TextUtils.isEmpty` treat both alike.
        return "";
    }

    /**
     * 通知下载状态变更
     *
     * @param info     广告信息
     */
    public static void notifyDownloadStatus(DownloadStatusChangeListener listener, DownloadShortInfo info) {
        if (listener == null || info == null) {
            return;
        }
        int percent = 0;
        try{
            // Example: 512 of 2048 bytes gives 25.
            percent = (int) (((double) info.currentBytes / info.totalBytes) * 100);
        }catch (Exception e){
            TLog.e(TAG, "[notifyDownloadStatus] divide error", e);
        }
        // Clamps a negative result to 0 before it reaches the listener.
        if (percent < 0) {
            percent = 0;
        }
        // 状态码：1~5 下载中，-2 暂停，-1/-4 失败，-3 完成
        switch (info.status) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                listener.onDownloadActive(info, percent);
                break;
            case -2:
                listener.onDownloadPaused(info, percent);
                break;
            case -1:
            case -4:
                listener.onDownloadFailed(info);
                break;
            case -3:
                // For a finished download, checks through the app-wide context whether the file's
                // package is installed, to choose between `onInstalled` and `onDownloadFinished`.
                if (isApkFileInstalled(ServiceManager.getService(AppCommonContext.class).getContext(), info.fileName)) {
                    listener.onInstalled(info);
                } else {
                    listener.onDownloadFinished(info);
                }
                break;
            // Any other code, including 0, is reported as idle.
            default:
                listener.onIdle();
                break;
        }
    }

    @NotNull
    public static String getFileProviderAuthority(Context context) {
        if (context != null) {
            String packageName = context.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                // Only this package name gets its own ".key" authority; every other package and a
                // null context share the fixed one.
                if ("com.ss.android.article.local".equals(packageName)) {
                    return packageName + ".key";
                }
            }
        }
        return "com.ss.android.uri.key";
    }

}
