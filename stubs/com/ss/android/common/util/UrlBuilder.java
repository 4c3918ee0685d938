// Stand-in for the common lib's URL builder: the network lib's builder of a base URL with encoded query parameters.
package com.ss.android.common.util;

public class UrlBuilder extends com.bytedance.frameworks.baselib.network.http.util.UrlBuilder {
    public UrlBuilder(String url) {
        super(url);
    }
}
