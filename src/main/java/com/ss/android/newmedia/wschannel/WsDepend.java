/*
 * Receives connection events and messages from the WebSocket channel and fans them out. Each
 * callback first forwards to the optional listener from WsChannelManager, then posts events on
 * BusProvider and feeds WsMonitor, and finally passes the data on to FusionFuelSdk.
 * convertToOldStruct copies each incoming message into the older WsChannelMsg model, and
 * onOldReceiveMsg dispatches it by numeric service and method. There, JSON payloads become bus
 * events, IM-module calls or cloud commands. The singleton keeps its AppContext in a static field,
 * which the monitor calls read.
 */
package com.ss.android.newmedia.wschannel;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.newmedia.wschannel.model.WsChannelMsg;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.homepage.api.ICategoryService;
import com.bytedance.services.homepage.api.IHomePageService;
import com.monitor.cloudmessage.CloudMessageManager;
import com.monitor.cloudmessage.utils.DecodeUtils;
import com.rocket.android.api.FusionFuelSdk;
import com.rocket.android.commonsdk.wschannel.FFWsMsg;
import com.ss.android.common.AppContext;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.im.api.IIMDepend;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.module.manager.ModuleManager;
import com.ss.android.newmedia.wschannel.event.ConnectJsonEvent;
import com.ss.android.newmedia.wschannel.event.MsgUnreadEvent;
import com.ss.android.newmedia.wschannel.event.TTNetMsgEvent;
import com.ss.android.newmedia.wschannel.event.UpdateCountEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WsDepend implements OnMessageReceiveListener {

    /**
     * Checked twice in inst(); volatile so that a thread seeing a non-null reference also sees a
     * fully constructed instance.
     */
    private static volatile WsDepend sInstance;
    /**
     * Set only by the constructor, so it holds the context from the first inst() call; later calls
     * that pass another context keep the first one.
     */
    private static AppContext sAppContext;

    /**
     * Returns the single instance; the appContext argument matters only on the call that creates
     * it.
     */
    public static WsDepend inst(AppContext appContext) {
        if (sInstance == null) {
            synchronized (WsDepend.class) {
                if (sInstance == null) {
                    sInstance = new WsDepend(appContext);
                }
            }
        }
        return sInstance;
    }

    private WsDepend(AppContext appContext) {
        sAppContext = appContext;
    }

    /**
     * Callers read the second element of the returned pair as the charset name for decoding
     * payloads, and treat a null pair or an empty second element as UTF-8.
     */
    private Pair<String, String> parseContentType(String contentTypeHeaderVal) {
        return NetworkUtils.parseContentType(contentTypeHeaderVal);
    }

    @Override
    public void onReceiveConnectEvent(ConnectEvent event, JSONObject jsonObject) {
        // The optional listener sees the raw event before any bus posting or monitoring happens.
        OnMessageReceiveListener newListener = WsChannelManager.inst().getFantasyWsListener();
        if (newListener != null) {
            newListener.onReceiveConnectEvent(event, jsonObject);
        }

        // The same change is posted both as the new ConnectEvent and as the converted old
        // ConnectEvent, so subscribers of either type are served.
        BusProvider.post(event);
        com.bytedance.common.newmedia.wschannel.event.ConnectEvent connectEvent = convertToOldConnectEvent(event);
        if( connectEvent != null )
        {
            BusProvider.post(connectEvent);
        }

        // tryMonitorConnect reports every CONNECTED payload, and reports CONNECT_FAILED payloads
        // that carry an error under its rate limit.
        if (event != null) {
            WsMonitor.inst().tryMonitorConnect(sAppContext, event, jsonObject);
        }

        if (jsonObject != null) {
            BusProvider.post(new ConnectJsonEvent(jsonObject));
        }

        // This once-a-day count writes user_connected_count, version_code, update_version_code and
        // package into the same jsonObject instance that was already posted in ConnectJsonEvent
        // and that FusionFuelSdk receives next.
        if (sAppContext != null && event != null && event.connectionState == ConnectionState.CONNECTED) {
            WsMonitor.inst().tryMonitorUserConnectedCount(sAppContext, jsonObject);
        }
        FusionFuelSdk.onReceiveConnectEvent(event.connectionState.getTypeValue(), jsonObject);
    }

    /**
     * Maps each state of the new ConnectionState enum to the identically named state of the older
     * enum; a null input yields null, so the caller skips posting.
     */
    private com.bytedance.common.newmedia.wschannel.event.ConnectEvent convertToOldConnectEvent( ConnectEvent connectEvent )
    {
        if( connectEvent == null )
        {
            return null;
        }
        com.bytedance.common.newmedia.wschannel.ConnectionState connectionState = null;
        switch ( connectEvent.connectionState )
        {
            case CONNECT_CLOSED:
                connectionState = com.bytedance.common.newmedia.wschannel.ConnectionState.CONNECT_CLOSED;
                break;
            case CONNECT_FAILED:
                connectionState = com.bytedance.common.newmedia.wschannel.ConnectionState.CONNECT_FAILED;
                break;
            case CONNECTED:
                connectionState = com.bytedance.common.newmedia.wschannel.ConnectionState.CONNECTED;
                break;
            case CONNECTING:
                connectionState = com.bytedance.common.newmedia.wschannel.ConnectionState.CONNECTING;
                break;
            case CONNECTION_UNKNOWN:
                connectionState = com.bytedance.common.newmedia.wschannel.ConnectionState.CONNECTION_UNKNOWN;
                break;
        }
        return new com.bytedance.common.newmedia.wschannel.event.ConnectEvent(connectionState);
    }

    /**
     * Dispatches on the numeric service and method; the first matching branch handles the message
     * and returns, so the order of the checks decides which handler wins (for example, service 3
     * matches with any method). Branches without their own catch (services 1, 3 and 1004) let
     * charset, JSON or decode errors reach the outer catch, which only prints the stack trace.
     */
    private void onOldReceiveMsg(WsChannelMsg message) {
        if (message == null) {
            return;
        }
        try {
            // Service 1, method 1: the payload is decoded with the charset from the payload type
            // and parsed as a JSON object for UpdateCountEvent; a non-JSON payload throws before
            // anything is posted.
            if (1 == message.getService() && 1 == message.getMethod()) {
                byte[] payload = message.getPayload();
                Pair<String, String> contentType = parseContentType(message.getPayloadType());
                String encode = contentType != null ? contentType.second : null;
                if (StringUtils.isEmpty(encode)) {
                    // Fallback when the payload type gives no charset; an unknown charset name
                    // makes the String constructor throw UnsupportedEncodingException.
                    encode = "UTF-8";
                }
                String payloadStr = new String(payload, encode);
                if (Logger.debug()) {
                    TLog.d("WsClientService", "payloadContent = " + payloadStr);
                }
                UpdateCountEvent event = new UpdateCountEvent(new JSONObject(payloadStr));
                BusProvider.post(event);
                return;
            }

            // Service 2, method 1 goes to the IM module when one is available; any failure inside
            // it is swallowed here and never reaches the outer handler.
            if (2 == message.getService() && 1 == message.getMethod()) {
                try {
                    IIMDepend iimdepend = ModuleManager.tryGetModule(IIMDepend.class);
                    if (iimdepend != null) {
                        iimdepend.onReceiveMsg(message);
                    }
                } catch (Throwable throwable) {
                }
                return;
            }

            // Service 1008 is passed on only when the IM module reports isNewImSdk(); otherwise it
            // is dropped.
            if (1008 == message.getService() && 1 == message.getMethod()) {
                try {
                    IIMDepend iimdepend = ModuleManager.getModuleOrNull(IIMDepend.class);
                    if(null!=iimdepend && iimdepend.isNewImSdk()){
                        iimdepend.onReceiveMsg(message);
                    }
                } catch (Throwable throwable) {
                }
                return;
            }

            // parseUGCMsg parses the UGC payload; its exceptions, including those from a malformed
            // payload, are ignored here.
            if (4 == message.getService() && 1 == message.getMethod()) {
                try {
                    parseUGCMsg(message);
                } catch (Throwable e) {
                }
                return;
            }

            // Any method of service 3 is posted as a TTNetMsgEvent carrying that method; an empty
            // payload gives a null JSON object instead of a parse error.
            if (3 == message.getService()) {
                byte[] payload = message.getPayload();
                Pair<String, String> contentType = parseContentType(message.getPayloadType());
                String encode = contentType != null ? contentType.second : null;
                if (StringUtils.isEmpty(encode)) {
                    encode = "UTF-8";
                }
                String payloadStr = new String(payload, encode);
                if (Logger.debug()) {
                    TLog.d("WsClientService", "payloadContent = " + payloadStr);
                }
                TTNetMsgEvent event = new TTNetMsgEvent(message.getMethod(),
                        StringUtils.isEmpty(payloadStr) ? null : new JSONObject(payloadStr));
                BusProvider.post(event);
                return;
            }

            if (9002 == message.getService()) {
                try {
                    byte[] payload = message.getPayload();
                    parseContentType(message.getPayloadType());
                    // the content type is parsed but the payload is always decoded as UTF-8
                    String encode = "UTF-8";
                    String payloadStr = new String(payload, encode);
                    if (Logger.debug()) {
                        TLog.d("WsClientService", "payloadContent = " + payloadStr);
                    }
                    switch (message.getMethod()) {
                        case 9002:
                            break;
                    }
                } catch (Throwable e) {
                }
                return;
            }

            // Service 9003 is consumed without handling, which also keeps it away from the checks
            // below.
            if (9003 == message.getService()) {
                return;
            }

            // Service 1002, method 1 makes no use of the payload; it only asks the IM module to
            // request an ad message.
            if (1002 == message.getService() && 1 == message.getMethod()) {
                try {
                    IIMDepend iimdepend = ModuleManager.tryGetModule(IIMDepend.class);
                    if (iimdepend != null) {
                        iimdepend.onRequestAdMessage();
                    }
                } catch (Exception e) {
                }
                return;
            }
            // DecodeUtils decodes the payload, which is then parsed as JSON. Each non-empty string
            // in configs.cloud_commands goes to CloudMessageManager in array order, and a missing
            // configs object ends the handling.
            if (1004 == message.getService() && 1 == message.getMethod()) {
                String decodeData = DecodeUtils.decodeData(message.getPayload());
                JSONObject jsonObject = new JSONObject(decodeData);
                JSONObject configsJSON = jsonObject.optJSONObject("configs");
                if (configsJSON == null) {
                    return;
                }
                JSONArray jsonArray = configsJSON.optJSONArray("cloud_commands");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String command = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(command)) {
                            CloudMessageManager.getInstance().handleCloudMessage(command);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Decodes the payload the same way as the other JSON branches, then switches on its integer
     * type field. Type 1 posts a MsgUnreadEvent with the message method; type 2 sets the refresh
     * tag from refresh_tag and asks the category service for a tip and a refresh. A missing or
     * other type does nothing, and exceptions propagate to the caller.
     */
    private void parseUGCMsg(WsChannelMsg message) throws Exception {
        byte[] payload = message.getPayload();
        Pair<String, String> contentType = parseContentType(message.getPayloadType());
        String encode = contentType != null ? contentType.second : null;
        if (StringUtils.isEmpty(encode)) {
            encode = "UTF-8";
        }
        String payloadStr = new String(payload, encode);
        JSONObject jsonObject = new JSONObject(payloadStr);
        int type = jsonObject.optInt("type");
        if (type == 1) {
            MsgUnreadEvent event = new MsgUnreadEvent(message.getMethod(), null);
            BusProvider.post(event);
        } else if (type == 2) {
            if (Logger.debug()) {
                ToastUtils.showToast(AbsApplication.getAppContext(), "join hand");
            }
            IHomePageService service = ServiceManager.getService(IHomePageService.class);

            ICategoryService categoryService = service.getCategoryService();
            categoryService.setRefreshTipTag(jsonObject.optString("refresh_tag"));
            categoryService.getCategoryTipAndTryRefresh("关注", false, true, true);
        }
    }

    /**
     * Forwards the raw message to the optional listener, then dispatches the converted copy and
     * forwards the original to FusionFuelSdk. The FFWsMsg is built from the new-model message and
     * carries neither its log id nor its headers.
     */
    @Override
    public void onReceiveMsg(com.bytedance.common.wschannel.model.WsChannelMsg message) {
        if (Logger.debug()) {
            TLog.d("WsChannel", "on receive msg->" + message);
        }
        OnMessageReceiveListener newListener = WsChannelManager.inst().getFantasyWsListener();
        if (newListener != null) {
            newListener.onReceiveMsg(message);
        }
        try {
            // onOldReceiveMsg catches every Throwable itself, so only a failure in
            // convertToOldStruct or in building the FFWsMsg keeps FusionFuelSdk from receiving the
            // message.
            WsChannelMsg msg = convertToOldStruct(message);
            onOldReceiveMsg(msg);
            FusionFuelSdk.onReceiverWsMsg(new FFWsMsg.Builder(message.getChannelId())
                    .setMethod(message.getMethod())
                    .setService(message.getService())
                    .setPayload(message.getPayload())
                    .setPayloadEncoding(message.getPayloadEncoding())
                    .setPayloadType(message.getPayloadType())
                    .setReplyComponentName(message.getReplayToComponentName())
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each field into the older model. Null header entries are skipped and a null header
     * list becomes an empty list, so the result never carries null headers.
     */
    @NonNull
    private WsChannelMsg convertToOldStruct(com.bytedance.common.wschannel.model.WsChannelMsg message) {
        WsChannelMsg msg = new WsChannelMsg();
        msg.setLogId(message.getLogId());
        msg.setMethod(message.getMethod());
        msg.setService(message.getService());
        msg.setPayload(message.getPayload());
        msg.setPayloadEncoding(message.getPayloadEncoding());
        msg.setPayloadType(message.getPayloadType());
        msg.setReplayToComponentName(message.getReplayToComponentName());
        List<com.bytedance.common.wschannel.model.WsChannelMsg.MsgHeader> msgHeaders = message.getMsgHeaders();
        List<WsChannelMsg.MsgHeader> oldHeaders = new ArrayList<>();
        if (msgHeaders != null) {
            for (com.bytedance.common.wschannel.model.WsChannelMsg.MsgHeader header : msgHeaders) {
                if (header != null) {
                    WsChannelMsg.MsgHeader msgHeader = new WsChannelMsg.MsgHeader();
                    msgHeader.setKey(header.getKey());
                    msgHeader.setValue(header.getValue());
                    oldHeaders.add(msgHeader);
                }
            }
        }
        msg.setMsgHeaders(oldHeaders);
        return msg;
    }

}
