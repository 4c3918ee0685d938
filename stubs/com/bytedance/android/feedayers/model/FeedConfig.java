// Stand-in for the feed library's list settings: how many items a page of the paged list holds and
// how close to its end the next page is fetched.
package com.bytedance.android.feedayers.model;

public class FeedConfig {
    private final int pageSize;
    private final int prefetchDistance;

    public FeedConfig(int pageSize, int prefetchDistance) {
        this.pageSize = pageSize;
        this.prefetchDistance = prefetchDistance;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPrefetchDistance() {
        return prefetchDistance;
    }
}
