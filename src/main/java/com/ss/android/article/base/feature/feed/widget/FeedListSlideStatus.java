/*
 * Wraps one mutable int that says how the feed list is moving: scrolling, sliding up or sliding
 * down.
 */
package com.ss.android.article.base.feature.feed.widget;

public class FeedListSlideStatus {
    public final static int STATUS_SCROLL = 0;
    public final static int STATUS_UP_SLIDE = 1;
    public final static int STATUS_DOWN_SLIDE = 2;

    public int status;

    public FeedListSlideStatus(int status) {
        this.status = status;
    }
}
