// Stand-in for the ByteDance retrofit fork's exception for a non-2xx response.
package com.bytedance.retrofit2;

public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(ab<?> response) {
        super("HTTP " + response.b());
        this.code = response.b();
    }

    public int code() {
        return code;
    }
}
