/*
 * Lazily created singleton that converts the deprecated message model into the builder of the
 * com.bytedance.common.wschannel model and passes it to WsChannelManager for sending. sendPayload
 * copies log id, method, service, payload, payload encoding and type, and reply component field by
 * field, always creating the builder with WsConstants.F_PID, then copies the headers and builds.
 */
package com.bytedance.common.newmedia.wschannel;

import android.content.Context;

import com.bytedance.common.newmedia.wschannel.model.WsChannelMsg;
import com.ss.android.newmedia.wschannel.WsChannelManager;

import java.util.List;

/**
 * 双向通道的消息发送类，提供SendPayload的接口
 *
 */
@Deprecated
public class WsAppManager {
    private static WsAppManager sWsAppManager = null;

    private WsAppManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized WsAppManager inst() {
        if (null == sWsAppManager) {
            sWsAppManager = new WsAppManager();
        }
        return sWsAppManager;
    }

    public void sendPayload(Context context, WsChannelMsg wsChannelMsg) {
        com.bytedance.common.wschannel.model.WsChannelMsg.Builder msg = com.bytedance.common.wschannel.model.WsChannelMsg
                .Builder
                .create(WsConstants.F_PID)
                .setLogId(wsChannelMsg.getLogId())
                .setMethod(wsChannelMsg.getMethod())
                .setService(wsChannelMsg.getService())
                .setPayload(wsChannelMsg.getPayload())
                .setPayloadEncoding(wsChannelMsg.getPayloadEncoding())
                .setPayloadType(wsChannelMsg.getPayloadType())
                .setReplyComponentName(wsChannelMsg.getReplayToComponentName());
        List<WsChannelMsg.MsgHeader> headers = wsChannelMsg.getMsgHeaders();
        // A null header list and null entries are skipped, so a message without headers still
        // reaches sendMsg.
        if (headers != null) {
            for (WsChannelMsg.MsgHeader header : headers) {
                if (header != null) {
                    msg.addMsgHeader(header.getKey(), header.getValue());
                }
            }
        }
        WsChannelManager.inst().sendMsg(msg.build());
    }
}
