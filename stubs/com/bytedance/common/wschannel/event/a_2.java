// Stand-in for the websocket channel SDK's connection event: channel id and new state.
package com.bytedance.common.wschannel.event;

public class a_2 {
    public int a;
    public ConnectionState b;

    public a_2(int channelId, ConnectionState state) {
        this.a = channelId;
        this.b = state;
    }
}
