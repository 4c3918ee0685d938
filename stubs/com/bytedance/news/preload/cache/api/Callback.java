// Stand-in for the preload cache's result callback: told the original URL when a fetch or delete
// succeeds or fails (Dispatcher calls it).
package com.bytedance.news.preload.cache.api;

public interface Callback {
    void onSuccess(String url);

    void onFail(String url);
}
