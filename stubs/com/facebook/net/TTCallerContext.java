// Stand-in for the image network layer's caller context: the URL of the image a request loads,
// handed with the request to the Fresco pipeline.
package com.facebook.net;

public class TTCallerContext {
    private final String url;

    public TTCallerContext(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
