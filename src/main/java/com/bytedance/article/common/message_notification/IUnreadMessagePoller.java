package com.bytedance.article.common.message_notification;

import com.bytedance.article.common.model.mine.UnreadMessage;

import java.lang.ref.WeakReference;

public interface IUnreadMessagePoller {
    UnreadMessage getLastUnreadMessage();

    int getUnreadMessageCount();

    void clearUnreadMessage();

    void forcePollingNow();

    void startPolling();

    /**
     * Clients are held weakly, so a caller must keep its own strong reference to the listener.
     */
    void addClient(WeakReference<UnreadMessageListener> mListener);

    void removeClient(UnreadMessageListener mListener);

    void clearPrivateLetterCount();
}
