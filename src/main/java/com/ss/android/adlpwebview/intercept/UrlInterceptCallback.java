/*
 * Receives interception results, both immediate ones and later ones from the background server
 * check.
 */
package com.ss.android.adlpwebview.intercept;

/**
 * 拦截结果的回调，异步请求网络得到的结果也通过它返回
 */
public interface UrlInterceptCallback {

    void onInterceptResult(UrlInterceptor.InterceptResult result);
}
