// Stand-in for the ByteDance common utility HTTP client slot: the app installs its client as the
// default and SDK code fetches through it.
package com.bytedance.common.utility;

import java.util.Map;

public abstract class NetworkClient {
    private static NetworkClient sDefault;

    public static void setDefault(NetworkClient client) {
        sDefault = client;
    }

    public static NetworkClient getDefault() {
        return sDefault;
    }

    /** GETs a URL and returns the body, or throws on an HTTP error. */
    public abstract String get(String url) throws Exception;

    /** POSTs form fields to a URL and returns the body, or throws on an HTTP error. */
    public abstract String post(String url, Map<String, String> form) throws Exception;
}
