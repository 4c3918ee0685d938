package com.ss.android.article.searchwordsdk.iinterface;

import java.util.Map;

/**
 * Host-supplied GET transport; SearchWordNetExecutor checks the callback before calling fetch.
 */
public interface INetwork {

    /**
     *
     * @param baseUrl      网络请求的baseUrl
     * @param relativeUrl      网络请求的relativeUrl
     * @param fetchParams  get请求所需要的参数
     * @param callback     网络请求的回调接口
     */
    void fetch(String baseUrl, String relativeUrl, Map<String, String> fetchParams, Callback<String> callback);
}
