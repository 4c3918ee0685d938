// Stand-in for the websocket channel SDK's connection event: channel id and new state.
package com.bytedance.common.wschannel.event;

public class ConnectEvent {
    public int channelId;
    public ConnectionState connectionState;

    public ConnectEvent(int channelId, ConnectionState state) {
        this.channelId = channelId;
        this.connectionState = state;
    }
}
