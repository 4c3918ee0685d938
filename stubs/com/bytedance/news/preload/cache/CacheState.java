// Stand-in for the preload cache's lookup states (none found, found, found but expired).
package com.bytedance.news.preload.cache;

public enum CacheState {
    CACHE_NONE, CACHE_GET, CACHE_EXPIRED
}
