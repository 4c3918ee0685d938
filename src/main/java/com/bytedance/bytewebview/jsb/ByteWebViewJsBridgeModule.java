/*
 * Serves the fetch call tagged bytewebview.fetch. It packs the caller's url, method, header,
 * params, body, timeout and flags into a RequestConfig. It hands that config to the
 * PrefetchManager singleton together with a new DefaultRequestServiceImpl. Whichever of onFailure
 * or onResponse runs then fills one JSONObject, which goes back through the bridge callback. Times
 * are stamped on entry and again at response, so the caller can measure each leg.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.bytewebview.log.Logger2;
import com.bytedance.bytewebview.prefetch.PrefetchManager;
import com.bytedance.bytewebview.prefetch.RequestCallback;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException;
import com.bytedance.sdk.bridge.a.b;
import com.bytedance.sdk.bridge.a.c;
import com.bytedance.sdk.bridge.a.f;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.d;

import org.json.JSONObject;

/**
 * bytewebview支持的bridge方法。
 */

public class ByteWebViewJsBridgeModule {

    /**
     * byteweview实现的 fetch 方法
     * @param callback     bridge的回调函数，用于传递网络请求的返回
     * @param method       请求方法， post/get 两种
     * @param url          请求URl
     * @param data         post 请求的 body部分
     * @param params       get 请求的 query部分
     * @param header       请求的 header 部分
     * @param ignorePrefetch 是否忽略预加载
     */
    @c(a = "bytewebview.fetch")
    public void fetch(@b final d callback,
                      @f(a = "url", h = true) String url,
                      @f(a = "method") String method,
                      @f(a = "header") String header,
                      @f(a = "params") String params,
                      @f(a = "data") String data,
                      @f(a = "needCommonParams") boolean needAddCommonParams,
                      @f(a = "recvJsFirstTime") final long recvJsFirstTime,
                      @f(a = "timeout", c = -1) long timeout,
                      @f(a = "ignorePrefetch", f = false) boolean ignorePrefetch
                      ) {

        // Stamped when the call enters this method, before any config work; onResponse reports it
        // as recvJsCallTime next to respJsTime.
        final long recvJsCallTime = System.currentTimeMillis();

        // One result object per fetch, shared by whichever callback runs; it is final so the
        // anonymous callback can fill it.
        final JSONObject result = new JSONObject();

        RequestConfig config = new RequestConfig.RequestConfigBuilder()
                .setUrl(url)
                .setMethod(method)
                .setHeader(header)
                .setParams(params)
                .setData(data)
                .setNeedAddCommonParams(needAddCommonParams)
                .setTimeout(timeout)
                .build();
        // The builder has no setter for this flag, so it is set on the built config before the
        // config is handed on.
        config.setIgnorePrefetch(ignorePrefetch);

        PrefetchManager.getInstance().fetch(config, new DefaultRequestServiceImpl(), new RequestCallback<RequestConfig, FetchResult> (){
            @Override
            public void onFailure(RequestConfig config, FetchResult fetchResult) {
                try {
                    // getStatusCode is 0 here and 1 on response. On failure, status is filled only
                    // for the two exception types below; any other error leaves it absent.
                    result.put("getStatusCode", 0);
                    Throwable e = fetchResult.getError();
                    if (e instanceof HttpResponseException) {
                        result.put("status", ((HttpResponseException) e).a());
                    } else if (e instanceof CronetIOException) {
                        result.put("status", ((CronetIOException) e).c());
                    }
                    // A NetworkNotAvailabeException maps to -106; every other error, including a
                    // null one, maps to 1001.
                    result.put("error_code", e instanceof NetworkNotAvailabeException ? -106 : 1001);
                    callback.a(BridgeResult.a.a(result, "network error"));
                } catch (Exception te) {
                    Logger2.error("ByteWebViewJsBridgeModule", "onFailure", te);
                }
            }

            @Override
            public void onResponse(RequestConfig config, FetchResult fetchResult, boolean isPrefetch) {
                try {
                    final int statusCode = fetchResult.getStatusCode();
                    final String response = fetchResult.getContent();
                    result.put( "getStatusCode", 1);
                    result.put( "status", statusCode);
                    result.put("response", response);
                    // hitPrefetch carries the callback's isPrefetch flag as 1 or 0.
                    result.put("hitPrefetch", isPrefetch ? 1 : 0);
                    // respJsTime minus recvJsCallTime gives the time spent on this side, e.g. 1200
                    // minus 1000 is 200 ms.
                    long respJsTime = System.currentTimeMillis();
                    result.put("recvJsCallTime",recvJsCallTime);
                    result.put("respJsTime",respJsTime);
                    result.put("recvJsFirstTime", recvJsFirstTime);
                    callback.a(BridgeResult.a.a(result, "success"));
                    Logger2.info("ByteWebViewJsBridgeModule", "fetch url (" + url + ")" +
                            "onSuccess url  is _code: " + statusCode + " hitPrefetch:" + isPrefetch);

                } catch (Exception e) {
                    Logger2.error("ByteWebViewJsBridgeModule", "onResponse", e);
                }
            }
        });
    }
}
