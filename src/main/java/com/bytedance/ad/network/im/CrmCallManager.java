/*
 * Keeps one ws channel connected with a stored token and sends a heartbeat over it while it stays
 * connected. connectWithToken stores a token and forces a fresh connection. disconnectSession
 * keeps the token so connectSession can reconnect later, and disconnectToken drops it. The
 * heartbeat loop runs on the main looper and stops itself once the channel reports disconnected.
 * handleIncomingCall passes a call model, as JSON, to the main activity.
 */
package com.bytedance.ad.network.im;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ad.network.im.entity.Method1ReqModel;
import com.bytedance.ad.network.im.entity.Method1ResModel;
import com.bytedance.common.wschannel.WsChannelServer;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.mpaas.app.LaunchApplication;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * 长连接：IM 私信与外呼提醒共用的 ws 通道。持有 token，连接成功后定时心跳，
 * 下行的来电提醒（method 3）打开首页处理。
 */
public class CrmCallManager {
    /** IM 数据走的 ws channel；channel 1000 是推送/外呼的共享通道 */
    public static int wsChannelId = 1001;
    static final int SERVICE_CALL = 1;
    static final int METHOD_HEARTBEAT = 1;
    static final long HEARTBEAT_INTERVAL = 30_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String token;
    /**
     * Guards startHeartbeat against posting a second loop; cleared whenever the loop ends or is
     * stopped.
     */
    private boolean heartbeatRunning;

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // A dropped channel ends the loop here and clears the flag, so a later startHeartbeat
            // can post a new loop.
            if (!WsChannelServer.isConnected(wsChannelId)) {
                heartbeatRunning = false;
                return;
            }
            Method1ReqModel req = new Method1ReqModel();
            req.osApi = Build.VERSION.SDK_INT;
            WsChannelServer.send(new WsChannelMsg(wsChannelId, System.currentTimeMillis(), SERVICE_CALL,
                    METHOD_HEARTBEAT, new Gson().toJson(req).getBytes(StandardCharsets.UTF_8)));
            // Re-posts itself: with the 30_000 ms interval, heartbeats follow the first one about
            // every 30 seconds while connected.
            handler.postDelayed(this, HEARTBEAT_INTERVAL);
        }
    };

    /** 用已有 token 重连 */
    public void connectSession() {
        // Without a token there is nothing to connect with, and an already open channel is left as
        // it is.
        if (token != null && !WsChannelServer.isConnected(wsChannelId)) {
            WsChannelServer.connect(wsChannelId, token, ImManager.getInstance().dispatcher);
        }
    }

    public void connectWithToken(String token) {
        this.token = token;
        // Disconnecting first makes the new token take effect even when the channel is open, since
        // connectSession skips a connected channel.
        disconnectSession();
        connectSession();
    }

    /** 断开连接，保留 token 以便重连 */
    public void disconnectSession() {
        stopHeartbeat();
        WsChannelServer.disconnect(wsChannelId);
    }

    /** token 失效：断开并丢弃 token */
    public void disconnectToken() {
        token = null;
        disconnectSession();
    }

    public void disconnectAll() {
        disconnectToken();
        // Also clears any heartbeat or other runnable still queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void sendPacket(long id, byte[] data, String tag) {
        // The caller's id becomes the message id, where the heartbeat uses the current time.
        WsChannelServer.send(new WsChannelMsg(wsChannelId, id, 0, 0, data));
    }

    public void startHeartbeat() {
        if (heartbeatRunning) {
            return;
        }
        heartbeatRunning = true;
        // The first heartbeat goes out right away on the main thread, not after one interval.
        handler.post(heartbeat);
    }

    private void stopHeartbeat() {
        heartbeatRunning = false;
        handler.removeCallbacks(heartbeat);
    }

    /** 来电提醒：交给首页（MainActivity 读取 crm_axb_notify / crm_axb_json_data） */
    public void handleIncomingCall(Method1ResModel model) {
        Context context = LaunchApplication.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.bytedance.ad.business.main.MainActivity");
        // NEW_TASK allows starting from a non-activity context; SINGLE_TOP hands the intent to a
        // main activity already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("crm_axb_notify", "crm_axb_notify");
        intent.putExtra("crm_axb_json_data", new Gson().toJson(model));
        context.startActivity(intent);
    }
}
