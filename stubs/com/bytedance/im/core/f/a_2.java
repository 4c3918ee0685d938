// Stand-in for the IM SDK's handle on one conversation; c() takes the conversation into the list.
package com.bytedance.im.core.f;

public class a_2 {
    private final String conversationId;

    public a_2(String conversationId) {
        this.conversationId = conversationId;
    }

    public void c() {
        if (conversationId != null) {
            com.bytedance.im.core.model.a_2.a().ensure(conversationId);
        }
    }
}
