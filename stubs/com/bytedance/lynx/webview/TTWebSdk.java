// Stand-in for the web-engine SDK: only the system WebView exists here, so no process is the
// engine's own and none needs its separate set-up. The host's set-up (process name, ABI, app-info
// source) is kept; initTTWebView loads no engine, and the system WebView stays in use: no feature
// is supported, no kernel can be downloaded (the listener is told it failed), hot reload is off.
package com.bytedance.lynx.webview;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.lynx.webview.internal.AppInfoGetter;

public class TTWebSdk {
    private static volatile String processName;
    private static volatile String hostAbi;
    private static volatile AppInfoGetter appInfoGetter;

    public static boolean needInitIndependent(Context context) {
        return false;
    }

    public static boolean isTTWebView() {
        return false;
    }

    public static void setRunningProcessName(String name) {
        processName = name;
    }

    public static void setHostAbi(String abi) {
        hostAbi = abi;
    }

    public static void initTTWebView(Context context) {
        WebViewSdkHelper.log("TTWebSdk", "init in " + processName + " (" + hostAbi + "): system WebView");
    }

    public static void setAppInfoGetter(AppInfoGetter getter) {
        appInfoGetter = getter;
    }

    /** Told how a kernel download went. */
    public interface LoadListener {
        void onSuccess();

        void onDownloadProgress(long current, long total);

        void onDex2Oat();

        void onDecompress();

        void onFail(int code, String msg);
    }

    public static boolean isFeatureSupport(String feature, int level) {
        return false;
    }

    public static boolean isTTWebView(WebView webView) {
        return false;
    }

    public static long[] getV8PipeInterfaces() {
        return new long[0];
    }

    public static void tryDownloadKernel(boolean force, LoadListener listener, String processName) {
        listener.onFail(-1, "no web kernel to download: the system WebView is in use");
    }

    public static void executeHotReload() {
    }

    public static String getLoadSoVersionCode() {
        return null;
    }

    public static String getFailInfo() {
        return "system WebView";
    }

    public static boolean isSettingSupportHotReload() {
        return false;
    }

    public static boolean enableTTWebView(String processName) {
        return false;
    }
}
