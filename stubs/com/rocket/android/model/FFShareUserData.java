// Stand-in for the chat app's share-target user: id, name, avatar URL and conversation type (1 a
// conversation, 2 a recommended user, else a contact); the id is the conversation's, user's or mobile contact's.
package com.rocket.android.model;

public class FFShareUserData {
    private final String id;
    private final String name;
    private final String avatar;
    private final int type;

    public FFShareUserData(String id, String name, String avatar, int type) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public String getConversationId() {
        return id;
    }

    public String getRocketUId() {
        return id;
    }

    public String getMobileId() {
        return id;
    }
}
