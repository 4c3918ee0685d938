// Stand-in for the feed SDK's bus event that a preloader posts once an article detail is loaded
// into the detail cache.
package com.ss.android.article.base.feature.feed;

public class ArticleDetailLoadedEvent {
}
