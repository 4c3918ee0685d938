// Stand-in for the preload cache's cache key: a key feeds its bytes to a digest that names its disk entry.
package com.bytedance.news.preload.cache.api;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);
}
