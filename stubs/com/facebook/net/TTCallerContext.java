// Stand-in for the image network layer's caller context: the URL of the image a request loads and the
// extras a caller tags it with (a scene, a scheduler), handed with the request to the Fresco pipeline.
package com.facebook.net;

import java.util.HashMap;
import java.util.Map;

public class TTCallerContext {
    private final String url;
    private final Map<String, String> extras = new HashMap<>();

    public TTCallerContext() {
        this(null);
    }

    public TTCallerContext(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addExtra(String key, String value) {
        extras.put(key, value);
    }
}
