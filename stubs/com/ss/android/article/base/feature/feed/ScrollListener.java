// Stand-in for the home page's scroll listener type, which a feed registers with its host activity;
// nothing here calls its methods, so it names none.
package com.ss.android.article.base.feature.feed;

public interface ScrollListener {
}
