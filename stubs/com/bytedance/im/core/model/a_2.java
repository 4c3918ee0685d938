// Stand-in for the IM SDK's conversation list: the conversations this client holds in memory,
// looked up by id, marked read, and reported to the registered observers.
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
