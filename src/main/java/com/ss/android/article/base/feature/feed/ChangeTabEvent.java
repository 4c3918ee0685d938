/*
 * Event carrying a tab tag and a hide flag; the one-argument constructor leaves hide false.
 */
package com.ss.android.article.base.feature.feed;

public class ChangeTabEvent {

    public String tag;
    public boolean hide;

    public ChangeTabEvent(String tag) {
        this.tag = tag;
    }

    public ChangeTabEvent(String tag, boolean hide) {
        this.tag = tag;
        this.hide = hide;
    }
}
