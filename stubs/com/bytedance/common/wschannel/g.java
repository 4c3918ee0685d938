// Stand-in for the websocket channel SDK's entry (short name as called): a() is its delayed start
// of the registered channels. The in-memory link (WsChannelServer) needs no start: a channel is up
// once the app's IM part connects it with its token, so a() has nothing to open.
package com.bytedance.common.wschannel;

public final class g {
    private g() {
    }

    public static void a() {
    }
}
