// Stand-in for the IM SDK's conversation list: the conversations this client holds in memory,
// looked up by id, made for one-to-one and group chats, marked read, and reported to the observers.
package com.bytedance.im.core.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final List<g> observers = new ArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    /** reloads the list: the in-memory list is the whole list here */
    public synchronized void b() {
    }

    public synchronized Conversation a(String conversationId) {
        return conversationId == null ? null : conversations.get(conversationId);
    }

    /** marks the conversation read */
    public void b(String conversationId) {
        Conversation conversation = a(conversationId);
        if (conversation == null || conversation.getUnreadCount() == 0) {
            return;
        }
        conversation.clearUnread();
        for (g observer : snapshot()) {
            observer.c(conversation);
        }
    }

    /** the logged-in user's id */
    public long getSelfId() {
        return com.bytedance.im.core.a.d.a().selfId();
    }

    /** the one-to-one conversation with that user, made when new */
    public void a(long guestId, com.bytedance.im.core.a.a.b<Conversation> callback) {
        long self = getSelfId();
        String id = "0:1:" + Math.min(self, guestId) + ":" + Math.max(self, guestId);
        callback.a(findOrCreate(id, com.bytedance.im.core.a.e.a_2.a, java.util.Arrays.asList(self, guestId)));
    }

    /** the group conversation of these users (with the logged-in user), made when new */
    public void a(List<Long> guestIds, com.bytedance.im.core.a.a.b<Conversation> callback) {
        if (guestIds == null || guestIds.isEmpty()) {
            callback.a(new k(-1, "no members"));
            return;
        }
        java.util.TreeSet<Long> members = new java.util.TreeSet<>(guestIds);
        members.add(getSelfId());
        StringBuilder id = new StringBuilder("0:2");
        for (Long member : members) {
            id.append(':').append(member);
        }
        callback.a(findOrCreate(id.toString(), com.bytedance.im.core.a.e.a_2.b, new ArrayList<>(members)));
    }

    private synchronized Conversation findOrCreate(String id, int type, List<Long> members) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id, type, members);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Conversation ensure(String conversationId) {
        Conversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new Conversation(conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    public void receive(Message message) {
        Conversation conversation;
        synchronized (this) {
            conversation = ensure(message.getConversationId());
            conversation.receive(message);
        }
        for (g observer : snapshot()) {
            observer.a(conversation, 0);
        }
    }

    public synchronized void addObserver(g observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void clear() {
        conversations.clear();
        observers.clear();
    }

    private synchronized List<g> snapshot() {
        return new ArrayList<>(observers);
    }
}
