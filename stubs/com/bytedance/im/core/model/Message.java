// Stand-in for the IM SDK's message: id, conversation, text content, send time, type, status,
// sender, mentions, the user it is visible to and its ext fields; built by new a_2() (a(type),
// a(conversation), a(text), a() build).
package com.bytedance.im.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Message {
    private long conversationShortId;
    private int conversationType;
    private int msgType;
    private int msgStatus;
    private long sender;
    private long visibleUser;
    private List<Long> mentionIds = new ArrayList<>();
    private Map<String, String> ext = new HashMap<>();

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

    public long getConversationShortId() {
        return conversationShortId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public long getSender() {
        return sender;
    }

    public List<Long> getMentionIds() {
        return mentionIds;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext == null ? new HashMap<>() : ext;
    }

    public long getVisibleUser() {
        return visibleUser;
    }

    void setVisibleUser(long userId) {
        visibleUser = userId;
    }

    void markSent(int status) {
        msgStatus = status;
        createdAt = System.currentTimeMillis();
    }

    public static class a_2 {
        private int msgType;
        private Conversation conversation;
        private String content;

        public a_2 a(int msgType) {
            this.msgType = msgType;
            return this;
        }

        public a_2 a(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public a_2 a(String content) {
            this.content = content;
            return this;
        }

        public Message a() {
            Message message = new Message(UUID.randomUUID().toString(),
                    conversation == null ? null : conversation.getConversationId(), content, 0);
            message.msgType = msgType;
            if (conversation != null) {
                message.conversationShortId = conversation.getConversationShortId();
                message.conversationType = conversation.getConversationType();
            }
            message.sender = com.bytedance.im.core.model.a_2.a().getSelfId();
            return message;
        }
    }
}
