// Stand-in for the network lib's URL helper: splits a URL into its base (scheme, host, port) and its path, putting
// the query's parameters into the given map.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.util.Map;

import okhttp3.HttpUrl;

public class UrlUtils {
    public static Pair<String, String> parseUrl(String url, Map<String, String> params) {
        HttpUrl parsed = HttpUrl.get(url);
        if (params != null) {
            for (String name : parsed.queryParameterNames()) {
                params.put(name, parsed.queryParameter(name));
            }
        }
        String base = parsed.scheme() + "://" + parsed.host() + ":" + parsed.port();
        return new Pair<>(base, parsed.encodedPath());
    }
}
