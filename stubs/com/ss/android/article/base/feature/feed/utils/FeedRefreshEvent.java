// Stand-in for the feed's refresh event (feed SDK): posted on the message bus when a category's list
// is refreshed, carrying that category's name.
package com.ss.android.article.base.feature.feed.utils;

public class FeedRefreshEvent {
    public final String categoryName;

    public FeedRefreshEvent(String categoryName) {
        this.categoryName = categoryName;
    }
}
