// Stand-in for the network framework's HTTP error: a request answered with an error status.
// a() and getStatusCode() give that status.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int a() {
        return statusCode;
    }
}
