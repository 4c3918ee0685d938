/*
 * Splits an http-prefixed url into two parts. The base URL holds the scheme, the host, any
 * explicit port and a trailing slash; the path keeps the query.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.bytewebview.log.Logger2;
import com.bytedance.bytewebview.util.UrlUtils;

import java.net.URL;

public class UrlParser {

    private String url;
    private String baseUrl;
    private String path;

    public UrlParser(String url) {
        this.url = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPath() {
        return path;
    }

    public UrlParser parse() {
        // Non-http input returns at once, leaving baseUrl and path null.
        if (!UrlUtils.isHttpUrl(url)) {
            return this;
        }
        try {
            URL u = new URL(url);
            String protocol = u.getProtocol();
            String host = u.getHost();
            int port = u.getPort();
            StringBuilder sb = new StringBuilder();
            if (host != null) {
                if (protocol != null) {
                    sb.append(protocol);
                    sb.append("://");
                }
                sb.append(host);
                if (port > 0) {
                    sb.append(':');
                    sb.append(port);
                }
                sb.append("/");
            }
            baseUrl = sb.toString();
            String query = u.getQuery();
            path = u.getPath() + (query == null ? "" : "?" + query);
        } catch (Throwable e) {
            Logger2.error("ParserUrl","",e);
        }
        return this;
    }
}
