// Stand-in for the IM SDK's HTTP request handed to the bridge: url, content type, body.
package com.bytedance.im.core.internal.queue.a;

public class b {
    private final String url;
    private final String contentType;
    private final byte[] body;

    public b(String url, String contentType, byte[] body) {
        this.url = url;
        this.contentType = contentType;
        this.body = body;
    }

    public String a() {
        return url;
    }

    public String b() {
        return contentType;
    }

    public byte[] c() {
        return body;
    }
}
