package com.bytedance.bytewebview.network;

import com.bytedance.sdk.bridge.model.IBridgeContext;

/**
 * fetch 的 js 桥接方法
 */
public interface FetchJsBridgeApi {

  /**
   * fetch js bridge 方法
   *
   * @param bridgeContext      桥接上下文
   * @param url                请求地址
   * @param method             请求方法 get post
   * @param headers            请求头
   * @param get                请求参数
   * @param post               请求参数
   * @param recvJsCallTime     首次收到 js 调用的时间
   */
  void fetch(IBridgeContext bridgeContext, String url, String method, String headers,
      String get, String post, boolean cacheable, long recvJsCallTime, long headerOutTimeValue,
      boolean usePrefetch);

  void fetch(String url, String method, String headers,
      String get, String post, boolean cacheable, long headerOutTimeValue, boolean usePrefetch,
      FetchJsBridgeApi.CallBack callBack);

  interface CallBack {

    void onSuccess(int httpStatusCode, String body, boolean fromPrefetch);

    void onError(Throwable throwable);
  }
}
