/*
 * Receives the outcome of a request passed to RequestSender.send.
 */
package com.bytedance.feelgood.a;

public interface RequestCallback {
    void onResult(RequestResult requestResult);
}
