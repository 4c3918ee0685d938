// Stand-in for the IM SDK's conversation: its id, last message and unread count.
package com.bytedance.im.core.model;

public class Conversation {
    private final String conversationId;
    private Message lastMessage;
    private long unreadCount;

    public Conversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    void receive(Message message) {
        lastMessage = message;
        unreadCount++;
    }

    void clearUnread() {
        unreadCount = 0;
    }
}
