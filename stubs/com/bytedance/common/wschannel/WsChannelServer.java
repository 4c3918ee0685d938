// Stand-in for the websocket (frontier) server and its link, in memory: a client connects a
// channel with a token and a listener, sends frames (kept in order in sent()), and push() delivers
// a server frame to the listener of its channel.
package com.bytedance.common.wschannel;

import com.bytedance.common.wschannel.app.c;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WsChannelServer {
    private static final Map<Integer, c> listeners = new LinkedHashMap<>();
    private static final List<WsChannelMsg> sent = new ArrayList<>();

    private WsChannelServer() {
    }

    public static void connect(int channelId, String token, c listener) {
        boolean accepted = token != null && !token.isEmpty();
        synchronized (WsChannelServer.class) {
            if (accepted) {
                listeners.put(channelId, listener);
            }
        }
        listener.a(new ConnectEvent(channelId, accepted ? ConnectionState.CONNECTED : ConnectionState.CONNECT_FAILED),
                new JSONObject());
    }

    public static void disconnect(int channelId) {
        c listener;
        synchronized (WsChannelServer.class) {
            listener = listeners.remove(channelId);
        }
        if (listener != null) {
            listener.a(new ConnectEvent(channelId, ConnectionState.CONNECT_CLOSED), new JSONObject());
        }
    }

    public static synchronized boolean isConnected(int channelId) {
        return listeners.containsKey(channelId);
    }

    public static synchronized boolean send(WsChannelMsg msg) {
        if (!listeners.containsKey(msg.l())) {
            return false;
        }
        sent.add(msg);
        return true;
    }

    public static synchronized List<WsChannelMsg> sent() {
        return new ArrayList<>(sent);
    }

    /** a frame from the server; frames of a channel nobody connected go to the first connected listener */
    public static void push(WsChannelMsg msg) {
        c listener;
        synchronized (WsChannelServer.class) {
            listener = listeners.get(msg.l());
            if (listener == null && !listeners.isEmpty()) {
                listener = listeners.values().iterator().next();
            }
        }
        if (listener != null) {
            listener.a(msg);
        }
    }
}
