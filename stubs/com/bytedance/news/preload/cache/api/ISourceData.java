// Stand-in for the preload cache's cached response: its headers, body and content type.
package com.bytedance.news.preload.cache.api;

import java.io.Closeable;
import java.util.Map;

import okio.Source;

public interface ISourceData extends Closeable {
    Map<String, String> getHeaders();

    String getRequestUserAgent();

    String getMimeType();

    String getEncodeType();

    Source getBody();

    Key getKey();

    @Override
    void close();
}
