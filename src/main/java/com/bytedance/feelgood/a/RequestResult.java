/*
 * Immutable holder for one request's outcome: app key, numeric code, message and payload, all set
 * once in the constructor.
 */
package com.bytedance.feelgood.a;

public class RequestResult {
    private final String appKey;
    private final String payload;
    private final int code;
    private final String message;

    public RequestResult(String appKey, int code, String message, String payload) {
        this.appKey = appKey;
        this.code = code;
        this.message = message;
        this.payload = payload;
    }

    /**
     * Of the four values, only the payload has a getter.
     */
    public String getPayload() {
        return payload;
    }
}
