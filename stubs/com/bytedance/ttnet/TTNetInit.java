// Stand-in for TTNet's start-up: keeps the app's dependency and hooks (NetworkParams, or
// NetworkHooks for the current app, whose requests report to them), asks the API hook to
// initialise, and records the switches. No Cronet kernel is loaded; the Cronet adapter is kept.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkHooks;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;

public class TTNetInit {
    private static volatile ITTNetDepend sDepend;
    private static volatile boolean sHttpEncrypt = true;
    private static volatile boolean sInited;

    public static void enableHttpEncrypt(boolean enable) { sHttpEncrypt = enable; }
    public static boolean isHttpEncryptEnabled() { return sHttpEncrypt; }
    public static void setTTNetDepend(ITTNetDepend depend) { sDepend = depend; }
    private static volatile d_2 sAppDepend;
    private static volatile AbsCronetDependAdapter sCronetDepend;

    public static void setTTNetDepend(d_2 depend) { sAppDepend = depend; }
    public static d_2 getTTNetDepend() { return sAppDepend; }
    public static void setCronetDepend(AbsCronetDependAdapter adapter) { sCronetDepend = adapter; }

    /** Starts the Cronet kernel; there is none here (requests go through OkHttp). */
    public static void forceInitCronetKernel() {
    }

    /** Whether web views' requests go through TTNet; they don't (no TTWebView kernel here). */
    public static boolean isWebViewProxyEnabled() {
        return false;
    }

    public static synchronized void tryInitTTNet(Context context, Application application,
                                                 NetworkHooks.ApiHook<?> apiHook,
                                                 NetworkHooks.MonitorHook<?> monitorHook,
                                                 Object commandListener, boolean isMainProcess) {
        if (sInited) {
            return;
        }
        NetworkHooks.install(apiHook, monitorHook);
        sInited = true;
    }

    public static synchronized void tryInitTTNet(Context context, Application application,
                                                 NetworkParams.ApiProcessHook<?> apiHook,
                                                 NetworkParams.MonitorProcessHook<?> monitorHook,
                                                 Object commandListener, boolean isMainProcess,
                                                 boolean needCronet) {
        if (sInited) {
            return;
        }
        NetworkParams.setApiProcessHook(apiHook);
        NetworkParams.setMonitorProcessHook(monitorHook);
        if (apiHook != null) {
            apiHook.onTryInit();
        }
        sInited = true;
    }

    public static boolean isInited() { return sInited; }

    public static void preInitCronetKernel() {
    }
}
