/*
 * Describes one bridge fetch and splits its url once, at construction, into a base URL and path
 * for DefaultRequestServiceImpl. The builder copies raw strings, so header, params and data stay
 * as unparsed JSON text until a request or key is built. RequestKeyBuilder turns the same fields
 * into the key returned by buildKey.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.bytewebview.prefetch.BaseRequestConfig;

public class RequestConfig extends BaseRequestConfig {

    private boolean needAddCommonParams;
    private String method;
    private String header;
    private String data;
    private String params;
    private long timeout;
    private String baseUrl;
    private String path;
    /**
     * One key builder per config; it takes the config as an argument on each buildKey call instead
     * of holding it.
     */
    private final RequestKeyBuilder keyBuilder = new RequestKeyBuilder();

    private RequestConfig(RequestConfigBuilder builder) {
        this.needAddCommonParams = builder.needAddCommonParams;
        this.url = builder.url;
        this.method = builder.method;
        this.header = builder.header;
        this.data = builder.data;
        this.params = builder.params;
        this.timeout = builder.timeout;
        // For a non-http url the parser leaves both values null, so getBaseUrl and getPath return
        // null.
        UrlParser urlParser = new UrlParser(url).parse();
        baseUrl = urlParser.getBaseUrl();
        path = urlParser.getPath();
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String buildKey() {
        // The key is rebuilt on every call. When isRandom is true it embeds the current time, so
        // calls made in different milliseconds return different keys.
        return keyBuilder.buildRequestKey(this);
    }

    public String getData() {
        return data;
    }

    public String getHeader() {
        return header;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Package-private, read by DefaultRequestServiceImpl to build and address the request.
     */
    String getBaseUrl() {
        return baseUrl;
    }

    String getPath() {
        return path;
    }

    @Override
    public boolean isRandom() {
        return random;
    }

    public boolean getNeedAddCommonParams() {
        return needAddCommonParams;
    }

    public static class RequestConfigBuilder {
        private boolean needAddCommonParams;
        private String method;
        private String header;
        private String data;
        private String params;
        /**
         * Stays 0 when not set, which the request service treats as no timeout, since only a
         * positive value creates a context.
         */
        private long timeout;
        private String url;

        public RequestConfigBuilder setNeedAddCommonParams(boolean needAddCommonParams) {
            this.needAddCommonParams = needAddCommonParams;
            return this;
        }

        public RequestConfigBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        public RequestConfigBuilder setData(String data) {
            this.data = data;
            return this;
        }

        public RequestConfigBuilder setHeader(String header) {
            this.header = header;
            return this;
        }

        public RequestConfigBuilder setParams(String params) {
            this.params = params;
            return this;
        }

        public RequestConfigBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public RequestConfigBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }
}
