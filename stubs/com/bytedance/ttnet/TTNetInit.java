// Stand-in for TTNet's start-up: keeps the app's dependency and hooks (NetworkParams), asks
// the API hook to initialise, and records the switches. No Cronet kernel is loaded.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

public class TTNetInit {
    private static volatile ITTNetDepend sDepend;
    private static volatile boolean sHttpEncrypt = true;
    private static volatile boolean sInited;

    public static void enableHttpEncrypt(boolean enable) { sHttpEncrypt = enable; }
    public static boolean isHttpEncryptEnabled() { return sHttpEncrypt; }
    public static void setTTNetDepend(ITTNetDepend depend) { sDepend = depend; }
    public static ITTNetDepend getTTNetDepend() { return sDepend; }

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
