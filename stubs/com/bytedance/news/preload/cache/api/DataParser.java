// Stand-in for the preload cache's template data parser: splits a fetched response into the parts that are cached.
package com.bytedance.news.preload.cache.api;

import android.webkit.WebResourceResponse;

public interface DataParser {
    IParsedData parse(WebResourceResponse response);
}
