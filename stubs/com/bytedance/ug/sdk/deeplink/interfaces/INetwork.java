// Stand-in for the ZLink (deep link) SDK's network service: the app's HTTP client as the SDK uses
// it.
package com.bytedance.ug.sdk.deeplink.interfaces;

import java.util.Map;

public interface INetwork {
    String get(String urlStr, Map<String, String> headerMap, boolean addCommonParams, long maxStaleSec);

    String post(String urlStr, Map<String, String> headerMap, boolean appendHost) throws Exception;

    String post(String url, Map<String, String> headerMap, byte[] bodyByte, long requestTimeoutMs, boolean isGzip,
                String contentType, boolean needCommonParams);
}
