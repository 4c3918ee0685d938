package com.bytedance.news.preload.cache;

/**
 * duration is in milliseconds; e is null when reported through the five-argument overload.
 */
public interface FetcherResultCallback {

    /**
     * @param url       请求url
     * @param isSuccess 是否成功
     * @param duration  请求所用的时间
     */
    void onResult(int code, String url, boolean isSuccess, int times, long duration, Throwable e);
}
