// Stand-in for the ad download SDK's global registry of the host's hooks and settings, filled through DownloadConfigure;
// it keeps the ones this stand-in uses (context, action and monitor listeners, settings, URL handler) and takes the others
// without keeping them.
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.config.AppStatusChangeListener;
import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.config.DownloadAutoInstallInterceptListener;
import com.ss.android.download.api.config.DownloadClearSpaceLisenter;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.config.DownloadNetworkFactory;
import com.ss.android.download.api.config.DownloadPermissionChecker;
import com.ss.android.download.api.config.DownloadSettings;
import com.ss.android.download.api.config.DownloadTLogger;
import com.ss.android.download.api.config.DownloadUIFactory;
import com.ss.android.download.api.config.IDownloadCustomChecker;
import com.ss.android.download.api.config.IUrlHandler;
import com.ss.android.download.api.model.AppInfo;
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadMonitorListener;

import org.json.JSONObject;

public class GlobalInfo {
    private static Context sContext;
    private static DownloadActionListener sActionListener;
    private static IAppDownloadMonitorListener sMonitorListener;
    private static DownloadSettings sDownloadSettings;
    private static IUrlHandler sUrlHandler;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setDownloadPermissionChecker(DownloadPermissionChecker checker) {
    }

    public static void setDownloadEventLogger(DownloadEventLogger logger) {
    }

    public static void setDownloadUIFactory(DownloadUIFactory factory) {
    }

    public static void setDownloadNetworkFactory(DownloadNetworkFactory factory) {
    }

    public static void setDownloadActionListener(DownloadActionListener listener) {
        sActionListener = listener;
    }

    public static DownloadActionListener getDownloadActionListener() {
        return sActionListener;
    }

    public static void setMonitorListener(IAppDownloadMonitorListener listener) {
        sMonitorListener = listener;
    }

    public static IAppDownloadMonitorListener getMonitorListener() {
        return sMonitorListener;
    }

    public static void setDownloadSettings(DownloadSettings settings) {
        sDownloadSettings = settings;
    }

    /** The host's settings, or an empty object before it has handed any. */
    public static JSONObject getDownloadSettings() {
        JSONObject settings = sDownloadSettings == null ? null : sDownloadSettings.get();
        return settings == null ? new JSONObject() : settings;
    }

    public static void setAppInfo(AppInfo info) {
    }

    public static void setFileProviderAuthority(String authority) {
    }

    public static void setAppStatusChangeListener(AppStatusChangeListener listener) {
    }

    public static void setLogLevel(int level) {
    }

    public static void setDownloadAutoInstallInterceptListener(DownloadAutoInstallInterceptListener listener) {
    }

    public static void setDownloadClearSpaceLisenter(DownloadClearSpaceLisenter listener) {
    }

    public static void setDownloadCustomChecker(IDownloadCustomChecker checker) {
    }

    public static void setDownloadTLoger(DownloadTLogger logger) {
    }

    public static void setUrlHandler(IUrlHandler handler) {
        sUrlHandler = handler;
    }

    public static IUrlHandler getUrlHandler() {
        return sUrlHandler;
    }

    /** Downloads here run in the app's own pools, never in a foreground service. */
    public static boolean isDownloadServiceNeedForeground() {
        return false;
    }
}
