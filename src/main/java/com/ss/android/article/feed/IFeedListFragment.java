/*
 * Declares one shared integer constant, 110, and no methods.
 */
package com.ss.android.article.feed;

public interface IFeedListFragment {

    public static final int REQ_VIEW_DETAIL = 110;
}
