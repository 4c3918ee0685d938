// Stand-in for the preload cache's multi-url request: the urls to preload together.
package com.bytedance.news.preload.cache.api;

import java.util.List;

public interface IPreLoadData {
    List<String> getUrls();
}
