/*
 * Holds one process-wide websocket as static state. The channel works only after init has created
 * the client, and registerChannel replaces any open socket before opening a new one, so only one
 * connection exists. Outgoing messages read the current socket into a local and are dropped when
 * none is open. Incoming text goes to onChannelMessage. execCall remembers the request it dials in
 * callResModel, and the next state report sends that call code.
 */
package com.bytedance.ad.crm.dependencies;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.axb.PhoneRemindService;
import com.bytedance.ad.boradcast.ScreenBroadcastReceiver;
import com.bytedance.ad.crm.contant.ConfigConstant;
import com.bytedance.ad.crm.model.Method1ReqModel;
import com.bytedance.ad.crm.model.Method1ResModel;
import com.bytedance.ad.crm.model.Method5ReqModel;
import com.bytedance.ad.crm.permission.utils.PermissionUtils;
import com.bytedance.ad.crm.user.UserSingle;
import com.bytedance.ad.crm.utils.JsonUtils;
import com.bytedance.ad.crm.view.activity.BrowserActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.common.applog.TeaAgent;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The websocket channel of the desktop-to-phone call feature. The phone reports its state
 * (method 1 request); the desktop asks it to call (method 1 message), which is shown as a
 * notification that opens the browser screen; the phone acknowledges (method 5).
 */
public class WsChannelHelper {
    private static final String TAG = "WsChannelHelper";
    private static final String CHANNEL_ID = "channel_axb_call";
    /**
     * Method 1 is used both for the state report the phone sends and for the call request it
     * receives; 5 is the acknowledgement.
     */
    private static final int METHOD_STATE = 1;
    private static final int METHOD_ACK = 5;
    private static final Gson GSON = new Gson();

    /**
     * Set by execCall; synStateMsg reads its crmCallCode so the report says which call the phone
     * last handled.
     */
    public static Method1ResModel callResModel;

    private static Application sApplication;
    private static OkHttpClient sClient;
    private static volatile WebSocket sSocket;

    public static synchronized void init(Application application) {
        // A second init is ignored, so the first application and client stay in place.
        if (sClient != null) {
            return;
        }
        sApplication = application;
        sClient = new OkHttpClient();
    }

    /** The channel address: the CRM host with the websocket scheme. */
    static String channelUrl() {
        return ConfigConstant.CRM_HOST.replaceFirst("^http", "ws") + "/app/ws";
    }

    public static synchronized void registerChannel(String crmUserId) {
        // Does nothing before init has created the client.
        if (sClient == null) {
            return;
        }
        // Closes the previous socket first, so a repeated registration, for example for another
        // user, never leaves two connections open.
        unRegisterChannel();
        Request request = new Request.Builder()
                .url(channelUrl() + "?crm_user_id=" + Uri.encode(crmUserId)
                        + "&device_id=" + Uri.encode(String.valueOf(TeaAgent.getServerDeviceId())))
                .build();
        // Only text frames are handled; each is passed to onChannelMessage on OkHttp's thread.
        sSocket = sClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                onChannelMessage(text);
            }
        });
    }

    public static synchronized void unRegisterChannel() {
        if (sSocket != null) {
            // 1000 is the normal-closure code; the field is cleared so senders see no socket.
            sSocket.close(1000, "unregister");
            sSocket = null;
        }
    }

    /** Reports the phone's call permission, lock, background and notification state. */
    public static void synStateMsg() {
        // Read once into a local so a concurrent unRegisterChannel cannot null it between the
        // check and the send.
        WebSocket socket = sSocket;
        if (socket == null) {
            return;
        }
        Context context = CRMApplication.getAppContext();
        Method1ReqModel req = new Method1ReqModel();
        req.crmUserId = UserSingle.getInstance().getCrmUserId();
        req.advId = UserSingle.getInstance().getAdvId();
        req.deviceId = TeaAgent.getServerDeviceId();
        req.crmCallCode = callResModel == null ? null : callResModel.crmCallCode;
        req.callState = PermissionUtils.hasPermission(context, Manifest.permission.CALL_PHONE);
        req.lockState = ScreenBroadcastReceiver.isScreenOff();
        req.osApi = Build.VERSION.SDK_INT;
        req.backgroundState = !TeaAgent.isForeground();
        req.notificationState = NotificationManagerCompat.from(context).areNotificationsEnabled();
        // Sent as {"method":1,"data":{...}} through send.
        send(socket, METHOD_STATE, req);
    }

    /** Acknowledges a call request with the client type that handled it. */
    public static void sendMethod5Request(Method1ResModel res, int clientType) {
        WebSocket socket = sSocket;
        if (socket == null || res == null) {
            return;
        }
        Method5ReqModel req = new Method5ReqModel();
        req.crmUserId = res.crmUserId;
        req.crmCallCode = res.crmCallCode;
        req.clientType = clientType;
        req.callerNumber = res.callerNumber;
        req.calleeNumber = res.calleeNumber;
        req.virtualNumber = res.virtualNumber;
        // The acknowledgement time is the current epoch milliseconds as a string.
        req.messageTime = String.valueOf(System.currentTimeMillis());
        send(socket, METHOD_ACK, req);
    }

    /** Dials the virtual number of a call request (needs the call permission). */
    public static void execCall(Method1ResModel res) {
        if (res == null) {
            return;
        }
        // Stored before the permission check, so the next state report carries this call code even
        // when no call is placed.
        callResModel = res;
        Context context = CRMApplication.getAppContext();
        if (context.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "execCall: no call permission");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + res.virtualNumber));
        // The application context is not an activity, so starting the dialer needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void send(WebSocket socket, int method, Object data) {
        JsonObject message = new JsonObject();
        // Every message has the same envelope: the method number and the serialized model under
        // "data".
        message.addProperty("method", method);
        message.add("data", GSON.toJsonTree(data));
        socket.send(message.toString());
    }

    /** A call request from the desktop: shown as a notification that opens the browser screen. */
    static void onChannelMessage(String text) {
        JsonObject message;
        try {
            // Text that is not a JSON object, including a JSON array or primitive, ends here
            // because getAsJsonObject throws.
            message = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            Log.i(TAG, "onChannelMessage: not JSON");
            return;
        }
        // Only method 1 messages that carry data are treated as call requests; anything else is
        // ignored.
        if (!message.has("method") || message.get("method").getAsInt() != METHOD_STATE || !message.has("data")) {
            return;
        }
        // The data is serialized back to a string so the same JSON can be parsed here and handed
        // unchanged to the browser screen.
        String json = message.get("data").toString();
        Method1ResModel res = JsonUtils.fromJson(json, Method1ResModel.class);
        if (res == null) {
            return;
        }
        Context context = sApplication != null ? sApplication : CRMApplication.getAppContext();
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("type", "axb_call");
        intent.putExtra("json_data", json);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer request
        // replaces the extras of an older one.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on each message; registering a channel id that already exists leaves that
            // channel as it is.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    PhoneRemindService.NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        Notification notification = builder
                .setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(res.calleeName)
                .setContentText(res.calleeNumber)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
        // The fixed id means each new call request replaces the previous notification.
        nm.notify(PhoneRemindService.NOTIFICATION_ID + 1, notification);
    }
}
