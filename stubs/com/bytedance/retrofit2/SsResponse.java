// Stand-in for the ByteDance retrofit fork's response: status code, headers and the converted
// body (null when the status is not 2xx). raw() is the undecoded answer.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.a_2;

import java.util.ArrayList;
import java.util.List;

public class SsResponse<T> {
    private final int code;
    private final List<a_2> headers;
    private final T body;
    private final String raw;
    /** The answer's undecoded bytes, where the call read them. */
    byte[] rawBytes;

    public SsResponse(int code, List<a_2> headers, T body, String raw) {
        this.code = code;
        this.headers = headers;
        this.body = body;
        this.raw = raw;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public List<Header> headers() {
        return new ArrayList<>(headers);
    }

    /** The raw answer: its text, status code and extra info. */
    public com.bytedance.retrofit2.client.Response raw() {
        return new com.bytedance.retrofit2.client.Response(code, raw);
    }

    String rawText() {
        return raw;
    }

    List<a_2> headerList() {
        return headers;
    }
}
