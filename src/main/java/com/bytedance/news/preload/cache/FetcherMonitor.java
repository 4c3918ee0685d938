/*
 * Reports a fetch result to the FetcherResultCallback registered on TTPreload, if any, turning a
 * start timestamp into elapsed milliseconds; the negative codes are values callers can pass as
 * code.
 */
package com.bytedance.news.preload.cache;

public class FetcherMonitor {
    static int CODE_REQUEST_NULL = -1000;
    static int CODE_RESPONDE_NULL = -1001;
    static int CODE_NOT_GET_METHOD = -1002;
    static int CODE_URL_NULL = -1003;
    static int CODE_NETWORK_UNAVAILABLE = -1004;
    static int CODE_UNKNOWN_ERROR = -10000;

    static void monitor(int code, String url, boolean isRequestSuccess, int times, long time) {
        monitor(code, url, isRequestSuccess, times, time, null);
    }

    static void monitor(int code, String url, boolean isRequestSuccess, int times, long time, Throwable e) {
        // time is a start value from System.currentTimeMillis; for example, a start of 1000 with a
        // current time of 1250 gives a duration of 250.
        long duration = System.currentTimeMillis() - time;
        FetcherResultCallback callback = TTPreload.getInstance().getFetcherResultCallback();
        if (callback != null) {
            callback.onResult(code, url, isRequestSuccess, times, duration, e);
        }
    }
}
