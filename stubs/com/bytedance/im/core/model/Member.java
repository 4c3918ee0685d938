// Stand-in for the IM SDK's conversation member.
package com.bytedance.im.core.model;

public class Member {
    private long uid;
    private String conversationId;

    public Member(long uid, String conversationId) {
        this.uid = uid;
        this.conversationId = conversationId;
    }

    public long getUid() {
        return uid;
    }

    public String getConversationId() {
        return conversationId;
    }
}
