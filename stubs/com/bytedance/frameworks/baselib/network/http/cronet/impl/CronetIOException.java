// Stand-in for the network framework's Cronet I/O error: a request that the Cronet engine failed,
// with the HTTP status it got. No Cronet engine runs here (requests go through OkHttp), so nothing
// raises it.
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import java.io.IOException;

public class CronetIOException extends IOException {
    private final int statusCode;

    public CronetIOException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
