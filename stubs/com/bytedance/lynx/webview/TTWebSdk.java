// Stand-in for the web-engine SDK: only the system WebView exists here, so no process is the
// engine's own and none needs its separate set-up. The host's set-up (process name, ABI, app-info
// source) is kept; initTTWebView loads no engine, and the system WebView stays in use.
package com.bytedance.lynx.webview;

import android.content.Context;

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
}
