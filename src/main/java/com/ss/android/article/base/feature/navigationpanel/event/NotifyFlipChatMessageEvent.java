/*
 * Event object holding one public, mutable message count set when it is constructed.
 */
package com.ss.android.article.base.feature.navigationpanel.event;

public class NotifyFlipChatMessageEvent {

    public int count;

    public NotifyFlipChatMessageEvent(int count) {
        this.count = count;
    }
}
