// Stand-in for the preload cache's fetcher: downloads one request into a cache entry, null when it fails.
package com.bytedance.news.preload.cache;

import okhttp3.Request;

public interface Fetcher {
    SourceData fetch(Request request) throws Exception;
}
