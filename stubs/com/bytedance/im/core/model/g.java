// Stand-in for the IM SDK's conversation observer.
package com.bytedance.im.core.model;

import java.util.List;

public interface g {
    /** conversation updated (new message), with the reason */
    void a(Conversation conversation, int type);

    void a(String conversationId, List<Member> members);

    void a(String conversationId, int code);

    void a(Conversation conversation);

    void a(String conversationId, int code, List<Long> ids);

    void b(Conversation conversation);

    /** unread count changed */
    void c(Conversation conversation);

    void d(Conversation conversation);
}
