/*
 * Immutable event recording the tab tags before and after a switch. The constructor does not check
 * its arguments, so either tag may be null.
 */
package com.ss.android.article.base.feature.feed;

/**
 * Tab切换位置的Event
 */
public class OnTabChangeEvent {

    public String getOldTabTag() {
        return oldTabTag;
    }

    public String getNewTabTag() {
        return newTabTag;
    }

    private String oldTabTag;
    private String newTabTag;

    public OnTabChangeEvent(String oldTabTag, String newTabTag) {
        this.oldTabTag = oldTabTag;
        this.newTabTag = newTabTag;
    }
}
