// Stand-in for the IM SDK's conversation: its id, type, short id, members, last message and unread
// count.
package com.bytedance.im.core.model;

public class Conversation {
    private final String conversationId;
    private Message lastMessage;
    private long unreadCount;

    private int conversationType = com.bytedance.im.core.a.e.a_2.a;
    private long conversationShortId;
    private final java.util.List<Long> memberIds = new java.util.ArrayList<>();

    public Conversation(String conversationId) {
        this.conversationId = conversationId;
        this.conversationShortId = Math.abs((long) conversationId.hashCode());
    }

    Conversation(String conversationId, int conversationType, java.util.List<Long> members) {
        this(conversationId);
        this.conversationType = conversationType;
        this.memberIds.addAll(members);
    }

    public int getConversationType() {
        return conversationType;
    }

    public long getConversationShortId() {
        return conversationShortId;
    }

    public java.util.List<Long> getMemberIds() {
        return new java.util.ArrayList<>(memberIds);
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
