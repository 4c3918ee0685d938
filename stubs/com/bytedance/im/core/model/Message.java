// Stand-in for the IM SDK's message: id, conversation, text content, send time.
package com.bytedance.im.core.model;

public class Message {
    private String uuid;
    private String conversationId;
    private String content;
    private long createdAt;

    public Message(String uuid, String conversationId, String content, long createdAt) {
        this.uuid = uuid;
        this.conversationId = conversationId;
        this.content = content;
        this.createdAt = createdAt;
    }

    public String getUuid() {
        return uuid;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
