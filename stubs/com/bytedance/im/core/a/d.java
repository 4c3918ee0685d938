// Stand-in for the IM SDK's client: init with options, a host bridge, login/logout, observers, and
// the packets that reach it over the long link. Downstream packets are JSON text here
// ({"conversation_id", "uuid", "content"}), each one message; the conversations live in memory.
package com.bytedance.im.core.a;

import android.content.Context;

import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.g;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class d {
    private static final d INSTANCE = new d();
    private f options;
    private a_2 bridge;
    private boolean loggedIn;

    public static d a() {
        return INSTANCE;
    }

    public void a(Context context, f options) {
        this.options = options;
    }

    public void a(a_2 bridge) {
        this.bridge = bridge;
    }

    /** the logged-in user's id (0 before a host bridge is set) */
    public long selfId() {
        return bridge == null ? 0 : bridge.a();
    }

    /** login with the bridge's user and token */
    public void e() {
        if (bridge == null) {
            return;
        }
        loggedIn = bridge.e() != null && !bridge.e().isEmpty();
        bridge.a(loggedIn ? 0 : -1, 0);
        if (!loggedIn) {
            bridge.a(-1);
        }
    }

    /** logout: drop the conversations */
    public void f() {
        loggedIn = false;
        com.bytedance.im.core.model.a_2.a().clear();
    }

    public void a(g observer) {
        com.bytedance.im.core.model.a_2.a().addObserver(observer);
    }

    /** a downstream packet from the long link */
    public void a(long logId, byte[] payload) {
        if (!loggedIn || payload == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            String conversationId = json.optString("conversation_id");
            if (conversationId.isEmpty()) {
                return;
            }
            com.bytedance.im.core.model.a_2.a().receive(new Message(json.optString("uuid", String.valueOf(logId)),
                    conversationId, json.optString("content"), System.currentTimeMillis()));
        } catch (JSONException ignored) {
        }
    }
}
