// Stand-in for the feed container's event that a feed shows, or no longer shows, its list.
package com.ss.android.article.base.feature.feedcontainer;

public class FeedShowEvent {
    public final boolean show;

    public FeedShowEvent(boolean show) {
        this.show = show;
    }
}
