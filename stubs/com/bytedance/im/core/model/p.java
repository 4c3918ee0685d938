// Stand-in for the IM SDK's message sender (no IM server here): a sent message is stamped, marked
// sent and added to its conversation, as the server would echo it; a(message, userId) sends it
// visible to that one user only.
package com.bytedance.im.core.model;

import com.bytedance.im.core.a.a.b;

public class p {
    public static final int STATUS_SENT = 2;

    public static void a(Message message, b<Message> callback) {
        if (message.getConversationId() == null) {
            if (callback != null) {
                callback.a(new k(-1, "no conversation"));
            }
            return;
        }
        message.markSent(STATUS_SENT);
        a_2.a().receive(message);
        if (callback != null) {
            callback.a(message);
        }
    }

    public static void a(Message message, long visibleUserId) {
        message.setVisibleUser(visibleUserId);
        a(message, null);
    }
}
