// Stand-in for the network framework's URL splitter under its shrunk name: a(url, query) gives the
// base URL (scheme, host, port) and the path, and puts the URL's query parameters into the map;
// null when the URL has no scheme or host.
package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;
import android.util.Pair;

import java.util.Map;

public class o {
    public static Pair<String, String> a(String url, Map<String, String> query) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        String base = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        if (query != null) {
            for (String name : uri.getQueryParameterNames()) {
                query.put(name, uri.getQueryParameter(name));
            }
        }
        return new Pair<>(base, uri.getEncodedPath() == null ? "" : uri.getEncodedPath());
    }
}
