/*
 * Sends JSON with headers for an app key; results reach the callback.
 */
package com.bytedance.feelgood.a;

import java.util.Map;

public interface RequestSender {
    void send(String appKey, Map<String, String> headers, String requestJson, RequestCallback callback) throws Exception;
}
