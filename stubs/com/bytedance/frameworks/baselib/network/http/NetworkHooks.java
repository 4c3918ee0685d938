// Stand-in for the network framework's app hooks (common parameters, device-id wait, per-request
// monitoring). TTNetInit.tryInitTTNet installs them; the retrofit stand-in's calls report each
// finished request to the monitor hook (com.bytedance.retrofit2.RealCall).
package com.bytedance.frameworks.baselib.network.http;

import com.bytedance.ttnet.request.RequestInfo;

import java.util.Map;

public class NetworkHooks {
    public interface ApiHook<T> {
        String filterUrl(String url, boolean object, Object... sendUrls);

        void putCommonParams(Map<String, String> cc, boolean isApi);

        String addCommonParams(String url, boolean eventType);

        void waitForDeviceId();

        Map<String, String> getCommonParamsByLevel(int level);

        void onApiError(String url, Throwable error, long startTime, T monitor);

        void onApiSuccess(String url, long responseTime, T monitor);
    }

    public abstract static class MonitorHook<T> {
        public abstract void monitorApiError(long startTime, long response, String url, String ttNetMonitor,
                T monitor, Throwable ex);

        public abstract void monitorApiSuccess(long requestStart, long requestEnd, String requestUrl,
                String ttNetMonitor, T monitor);
    }

    private static volatile ApiHook<RequestInfo> apiHook;
    private static volatile MonitorHook<RequestInfo> monitorHook;

    @SuppressWarnings("unchecked")
    public static void install(ApiHook<?> api, MonitorHook<?> monitor) {
        apiHook = (ApiHook<RequestInfo>) api;
        monitorHook = (MonitorHook<RequestInfo>) monitor;
    }

    /** Tells the hooks a request finished with an answer. */
    public static void reportSuccess(String url, RequestInfo info) {
        ApiHook<RequestInfo> api = apiHook;
        MonitorHook<RequestInfo> monitor = monitorHook;
        if (api != null) {
            api.onApiSuccess(url, info.requestEnd - info.requestStart, info);
        }
        if (monitor != null) {
            monitor.monitorApiSuccess(info.requestStart, info.requestEnd, url, null, info);
        }
    }

    /** Tells the hooks a request failed without an answer. */
    public static void reportError(String url, RequestInfo info, Throwable error) {
        ApiHook<RequestInfo> api = apiHook;
        MonitorHook<RequestInfo> monitor = monitorHook;
        if (api != null) {
            api.onApiError(url, error, info.requestStart, info);
        }
        if (monitor != null) {
            monitor.monitorApiError(info.requestStart, info.requestEnd - info.requestStart, url, null, info, error);
        }
    }
}
