// Stand-in for the ByteDance retrofit fork's request: method, absolute URL, headers, body, and
// the invocation that made it (as a tag). The body is kept as an OkHttp request body, which is
// what the stand-in's client sends.
package com.bytedance.retrofit2.client;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class Request {
    private final String method;
    private final String url;
    private final List<a_2> headers;
    private final RequestBody body;
    private final Map<Class<?>, Object> tags;

    public Request(String method, String url, List<a_2> headers, RequestBody body, Map<Class<?>, Object> tags) {
        this.method = method;
        this.url = url;
        this.headers = Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
        this.tags = tags;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return Uri.parse(url).getHost();
    }

    public String getPath() {
        return Uri.parse(url).getPath();
    }

    public List<a_2> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    public <T> T tag(Class<T> type) {
        return type.cast(tags.get(type));
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private final Request source;
        private String url;
        private List<a_2> headers;

        Builder(Request source) {
            this.source = source;
            this.url = source.url;
            this.headers = source.headers;
        }

        public Builder a(String url) {
            this.url = url;
            return this;
        }

        public Builder a(List<a_2> headers) {
            this.headers = headers;
            return this;
        }

        public Request a() {
            return new Request(source.method, url, headers, source.body, new HashMap<>(source.tags));
        }

        /** a(List) under its full name, for headers of either type. */
        public Builder headers(List<? extends Header> headers) {
            List<a_2> shortNamed = new ArrayList<>();
            for (Header header : headers) {
                shortNamed.add(header instanceof a_2 ? (a_2) header : new a_2(header.getName(), header.getValue()));
            }
            return a(shortNamed);
        }

        /** a() under its full name. */
        public Request build() {
            return a();
        }
    }
}
