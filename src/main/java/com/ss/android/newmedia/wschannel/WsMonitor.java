/*
 * Reports WebSocket connection statistics as JSON to the ss_lcs_v2 monitor log, with limits kept
 * as timestamps in MultiProcessSharedProvider. Successful connects are always sent and failed ones
 * are rate-limited, while the user and user-connected counts are sent at most once per calendar
 * day. Every report goes through addToMonitor, which either sends it at once or queues it until
 * onMonitorInited receives a MonitorConfigEvent with its log sender switch on. The singleton
 * registers itself on BusProvider when created, which is what makes that subscriber method
 * reachable.
 */
package com.ss.android.newmedia.wschannel;

import android.text.format.DateUtils;

import com.bytedance.article.common.monitor.MonitorConfigEvent;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.event.ConnectionState;
import com.ss.android.common.AppContext;
import com.ss.android.common.util.MultiProcessSharedProvider;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class WsMonitor {

    /**
     * Stored state: the time keys hold the last report time in milliseconds, and ws_connect_count
     * holds the day's count of failure reports; -1 is the default when nothing is stored.
     */
    private static final String KEY_WS_CONNECT = "ws_connect";
    private static final String KEY_WS_CONNECT_COUNT = "ws_connect_count";
    private static final String KEY_WS_USER_COUNT = "ws_user_count";
    private static final String KEY_WS_USER_CONNECTED_COUNT = "ws_user_connected_count";
    private static final String KEY_WS_USER_INSTALL_COUNT = "ws_user_install_count";

    private static volatile WsMonitor sInstance;
    /**
     * Holds reports made while sIsMonitorInited is false; onMonitorInited drains it in FIFO order.
     */
    private static final Queue<JSONObject> sPendingMonitorJsonQueue = new LinkedBlockingQueue<>();
    /**
     * Starts true, so addToMonitor sends directly while it stays true; onMonitorInited only ever
     * sets it to true.
     */
    private static boolean sIsMonitorInited = true;

    public static WsMonitor inst() {
        if (sInstance == null) {
            synchronized (WsMonitor.class) {
                if (sInstance == null) {
                    sInstance = new WsMonitor();
                }
            }
        }
        return sInstance;
    }

    /**
     * Registration lets onMonitorInited receive MonitorConfigEvent, so the instance must exist
     * before that event is posted for queued reports to be flushed.
     */
    private WsMonitor() {
        BusProvider.register(this);
    }

    /**
     * Reports every CONNECTED payload; for CONNECT_FAILED, only payloads that contain an error key
     * are considered. Any null argument skips everything.
     */
    public void tryMonitorConnect(AppContext appContext, ConnectEvent event, JSONObject jsonObject) {
        if (appContext == null || event == null || jsonObject == null) {
            return;
        }
        try {
            if (event.connectionState == ConnectionState.CONNECTED) {
                if (Logger.debug()) {
                    TLog.d("WsChannelMonitor", "connectJson = " + jsonObject);
                }
                addToMonitor(jsonObject);
            } else if (event.connectionState == ConnectionState.CONNECT_FAILED && jsonObject.has("error")) {
                // 连接失败且带有错误信息时, 限频上报
                long last = MultiProcessSharedProvider.getMultiprocessShared(appContext.getContext()).getLong(KEY_WS_CONNECT, -1L);
                int msgCount = MultiProcessSharedProvider.getMultiprocessShared(appContext.getContext()).getInt(KEY_WS_CONNECT_COUNT, -1);
                // A stored time from an earlier day, or the -1 default, resets the daily count.
                // For example, on the first failure ever, last is -1 and the count is 0; now minus
                // -1 exceeds the interval, so the count becomes 1 and the report is sent.
                if (!DateUtils.isToday(last)) {
                    msgCount = 0;
                }
                final long now = System.currentTimeMillis();
                // For example, with the last report at 10:00 and a count of 3, a failure at 10:05
                // is dropped without touching storage. One at 10:11 makes the count 4, is sent,
                // and stores 10:11 and 4.
                if (now - last > 10 * 60 * 1000) {  // 两次上传记录最小间隔10分钟
                    ++msgCount;
                    // A count of 49 is sent. A count of 50 is neither sent nor stored, so the
                    // stored value stays 49, and every later failure that day recomputes 50 and is
                    // dropped.
                    if (msgCount < 50) { // 一天内的上传计数需小于50
                        if (Logger.debug()) {
                            TLog.d("WsChannelMonitor", "connectJson = " + jsonObject);
                        }
                        addToMonitor(jsonObject);
                        MultiProcessSharedProvider.Editor editor = MultiProcessSharedProvider.edit(appContext.getContext());
                        editor.putLong(KEY_WS_CONNECT, now);
                        editor.putInt(KEY_WS_CONNECT_COUNT, msgCount);
                        editor.commit();
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Sends one user_count record per calendar day. The timestamp is written even if building or
     * sending the JSON throws, because the inner catch swallows that error, so a failed report is
     * not retried the same day.
     */
    public void tryMonitorUserCount(AppContext appContext) {
        if (appContext == null) {
            return;
        }
        try {
            long last = MultiProcessSharedProvider.getMultiprocessShared(appContext.getContext()).getLong(KEY_WS_USER_COUNT, -1L);
            if (!DateUtils.isToday(last)) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("user_count", 1);
                    json.put("version_code", appContext.getVersionCode());
                    json.put("update_version_code", appContext.getUpdateVersionCode());
                    json.put("package", appContext.getContext().getPackageName());
                    if (Logger.debug()) {
                        TLog.d("WsChannelMonitor", "json = " + json);
                    }
                    addToMonitor(json);
                } catch (Throwable t) {
                    // ignore
                }
                final long now = System.currentTimeMillis();
                MultiProcessSharedProvider.Editor editor = MultiProcessSharedProvider.edit(appContext.getContext());
                editor.putLong(KEY_WS_USER_COUNT, now);
                editor.commit();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Once per calendar day, writes user_connected_count, the version codes and the package into
     * the caller's JSON and sends it. If a put or the send throws, the timestamp is not written,
     * and the next CONNECTED event tries again.
     */
    public void tryMonitorUserConnectedCount(AppContext appContext, JSONObject jsonObject) {
        if (appContext == null || jsonObject == null) {
            return;
        }
        try {
            long last = MultiProcessSharedProvider.getMultiprocessShared(appContext.getContext()).getLong(KEY_WS_USER_CONNECTED_COUNT, -1L);
            if (!DateUtils.isToday(last)) {
                jsonObject.put("user_connected_count", 1);
                jsonObject.put("version_code", appContext.getVersionCode());
                jsonObject.put("update_version_code", appContext.getUpdateVersionCode());
                jsonObject.put("package", appContext.getContext().getPackageName());
                if (Logger.debug()) {
                    TLog.d("WsChannelMonitor", "json = " + jsonObject);
                }
                addToMonitor(jsonObject);
                final long now = System.currentTimeMillis();
                MultiProcessSharedProvider.Editor editor = MultiProcessSharedProvider.edit(appContext.getContext());
                editor.putLong(KEY_WS_USER_CONNECTED_COUNT, now);
                editor.commit();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The single path for every report: sends to the ss_lcs_v2 log while sIsMonitorInited is true,
     * and otherwise appends to the pending queue.
     */
    private void addToMonitor(JSONObject jsonObject) {
        if (sIsMonitorInited) {
            if (Logger.debug()) {
                TLog.d("WsChannelMonitor", "addToMonitor monitorLogSend");
            }
            MonitorToutiao.monitorLogSend("ss_lcs_v2", jsonObject);
        } else {
            if (Logger.debug()) {
                TLog.d("WsChannelMonitor", "addToMonitor enqueue");
            }
            sPendingMonitorJsonQueue.offer(jsonObject);
        }
    }

    /**
     * Ignores events whose mLogSenderSwitch is zero or below, leaving the flag and the queue
     * untouched. Otherwise it sets the flag and sends each queued report in arrival order. An
     * error stops the drain and is swallowed, so the remaining entries stay queued.
     */
    @Subscriber
    public void onMonitorInited(MonitorConfigEvent event) {
        try {
            if (Logger.debug()) {
                TLog.d("WsChannelMonitor", "onMonitorInited");
            }
            if (event == null || event.mLogSenderSwitch <= 0) {
                return;
            }
            sIsMonitorInited = true;
            while (!sPendingMonitorJsonQueue.isEmpty()) {
                JSONObject jsonObject = sPendingMonitorJsonQueue.poll();
                if (Logger.debug()) {
                    TLog.d("WsChannelMonitor", "json = " + jsonObject);
                }
                MonitorToutiao.monitorLogSend("ss_lcs_v2", jsonObject);
            }
        } catch (Throwable t) {
            // ignore
        }
    }

}
