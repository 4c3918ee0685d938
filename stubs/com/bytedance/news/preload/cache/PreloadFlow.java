// Stand-in for the preload cache's traffic record: how many bytes a preload wrote, over which network.
package com.bytedance.news.preload.cache;

public class PreloadFlow {
    final int networkType;
    final long length;
    final String url;
    final String tag;

    PreloadFlow(int networkType, long length, String url, String tag) {
        this.networkType = networkType;
        this.length = length;
        this.url = url;
        this.tag = tag;
    }
}
