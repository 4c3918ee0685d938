// Stand-in for the preload cache's entry writer: an entry writes its headers, user agent and body to the disk cache.
package com.bytedance.news.preload.cache;

import okio.Sink;

interface Writer {
    boolean writeMeta(Sink sink);

    boolean writeUserAgent(Sink sink);

    boolean writeBody(Sink sink);
}
