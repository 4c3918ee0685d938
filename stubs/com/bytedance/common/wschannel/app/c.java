// Stand-in for the websocket channel SDK's listener: connection events and frames.
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

public interface c {
    void a(com.bytedance.common.wschannel.event.ConnectEvent connectEvent, JSONObject connectJson);

    void a(WsChannelMsg msg);
}
