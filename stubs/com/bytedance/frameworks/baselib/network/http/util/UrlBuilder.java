// Stand-in for the network lib's URL builder: appends URL-encoded query parameters to a base URL.
package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class UrlBuilder {
    private String url;
    private final List<String[]> params = new ArrayList<>();

    public UrlBuilder() {
    }

    public UrlBuilder(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UrlBuilder addParam(String name, String value) {
        params.add(new String[]{name, value});
        return this;
    }

    public UrlBuilder addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, long value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, double value) {
        return addParam(name, String.valueOf(value));
    }

    public String getUrl() {
        return url;
    }

    /** The parameters added, as name-value pairs (a form's fields). */
    public List<com.ss.android.http.legacy.message.BasicNameValuePair> getParamList() {
        List<com.ss.android.http.legacy.message.BasicNameValuePair> list = new ArrayList<>();
        for (String[] pair : params) {
            list.add(new com.ss.android.http.legacy.message.BasicNameValuePair(pair[0], pair[1]));
        }
        return list;
    }

    /** The parameters added, by name (a later one of the same name wins). */
    public java.util.Map<String, String> getParams() {
        java.util.Map<String, String> map = new java.util.LinkedHashMap<>();
        for (String[] pair : params) {
            if (pair[0] != null) {
                map.put(pair[0], pair[1]);
            }
        }
        return map;
    }

    public String build() {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (String[] p : params) {
            if (p[0] == null) continue;
            char last = sb.length() == 0 ? 0 : sb.charAt(sb.length() - 1);
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            sb.append(Uri.encode(p[0])).append('=').append(p[1] == null ? "" : Uri.encode(p[1]));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
