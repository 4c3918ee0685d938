// Stand-in for the websocket channel SDK's frame: channel id, log id, service, method, payload.
package com.bytedance.common.wschannel.model;

public class WsChannelMsg {
    private final int channelId;
    private final long logId;
    private final int service;
    private final int method;
    private final byte[] payload;

    public WsChannelMsg(int channelId, long logId, int service, int method, byte[] payload) {
        this.channelId = channelId;
        this.logId = logId;
        this.service = service;
        this.method = method;
        this.payload = payload;
    }

    public int l() {
        return channelId;
    }

    public long m() {
        return logId;
    }

    public int i() {
        return service;
    }

    public int j() {
        return method;
    }

    public byte[] o() {
        return payload;
    }
}
