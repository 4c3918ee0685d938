// Stand-in for the network framework's global hooks: how common parameters are added to API
// URLs and where API results are reported.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

public class NetworkParams {
    private static volatile ApiProcessHook<?> sApiProcessHook;
    private static volatile MonitorProcessHook<?> sMonitorProcessHook;

    public interface ApiProcessHook<T> {
        String addCommonParams(String url, boolean needCommonParams);
        String addRequestVertifyParams(String url, boolean needCommonParams, Object... args);
        void putCommonParams(Map<String, String> commonParams, boolean post);
        void onTryInit();
        void handleApiOk(String apiName, long reqBeginTime, T info);
        void handleApiError(String apiName, Throwable error, long duration, T info);
    }

    public interface MonitorProcessHook<T> {
        void monitorApiOk(long reqBeginTime, long duration, String safeUrl, String safeError, T info);
        void monitorApiError(long reqBeginTime, long duration, String safeUrl, String safeError, T info,
                             Throwable throwable);
    }

    public static void setApiProcessHook(ApiProcessHook<?> hook) { sApiProcessHook = hook; }
    public static ApiProcessHook<?> getApiProcessHook() { return sApiProcessHook; }
    public static void setMonitorProcessHook(MonitorProcessHook<?> hook) { sMonitorProcessHook = hook; }
    public static MonitorProcessHook<?> getMonitorProcessHook() { return sMonitorProcessHook; }

    /** The URL with the hook's common parameters, or unchanged when no hook is set. */
    public static String addCommonParams(String url, boolean needCommonParams) {
        ApiProcessHook<?> hook = sApiProcessHook;
        return hook == null ? url : hook.addCommonParams(url, needCommonParams);
    }
}
