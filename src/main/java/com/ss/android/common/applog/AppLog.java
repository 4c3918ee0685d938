/*
 * Collects analytics events through static onEvent calls, filters them, and queues each one as an
 * ActionItem on a bounded in-memory queue. An event passes an optional SendGate, v1 and v3
 * blacklists and, for v3 events, an EventFilter, then becomes an EventRecord stamped with user id,
 * network type and time. When EventMonitor is enabled, a copy of the event is also handed to it.
 * While the instance field is null, events go to EventBuffer instead. Rejected or dropped events
 * are reported to a CodeListener on the main thread. Further static helpers copy device ids and
 * the user id into parameter maps and URLs.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.CommonStringUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkStatusMonitor;
import com.bytedance.common.utility.NetworkUtils;
import com.service.middleware.applog.AppLogMiddleware;
import com.ss.android.common.monitor.EventMonitor;
import com.ss.android.deviceregister.DeviceRegisterHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class AppLog {

    private static long lastEventTime = -1l;

    /**
     * When null, onEvent sends events to EventBuffer and getDeviceId returns null.
     */
    private static volatile AppLog instance = null;

    /**
     * Consulted only for event_v3 events and only while filterLevel is above zero.
     */
    private static volatile EventFilter eventFilter;
    private static volatile AppLogMiddleware middlewareFilter;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean uploadEnabled = true;
    private static boolean sessionEnabled = true;
    private static boolean eventEnabled = true;
    private static boolean pageEnabled = true;
    private static boolean abEnabled = true;
    private static boolean configEnabled = true;

    /**
     * Keys are matched against the tag alone, for event_v3 events.
     */
    private ConcurrentHashMap<String, String> blackEventsV3;
    /**
     * Keys are matched against the tag followed directly by the label, for all other categories.
     */
    private ConcurrentHashMap<String, String> blackEvents;
    private static boolean debugMode = false;
    private static String abSdkVersion;

    /**
     * Volatile and read again inside the posted runnable, so a listener cleared before the
     * runnable runs receives nothing.
     */
    static volatile CodeListener codeListener = null;
    /**
     * Runs the task inline when already on the main thread and otherwise posts it to the main
     * looper; a null task is ignored.
     */
    private static void runOnMainThread(Runnable r) {
        if (r == null) return;
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            mainHandler.post(r);
    }

    /**
     * The early null check avoids posting a runnable when no listener is registered at all.
     */
    static void notifyListener(final int code) {
        if (AppLog.codeListener == null) return;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CodeListener listener = AppLog.codeListener;
                if (listener != null) listener.onCodeReceived(code);
            }
        });
    }

    static final String[] headerKeys = new String[] {
            "appkey", "udid", "openudid", "sdk_version", "package", "channel",
            "display_name", "app_version", "version_code", "timezone", "access",
            "os", "os_version", "os_api", "device_model", "device_brand", "device_manufacturer",
            "language", "resolution", "display_density", "density_dpi", "mc", "carrier",
            "mcc_mnc", "clientudid", "install_id", "device_id", "sig_hash", "aid",
            "push_sdk", "rom", "aliyun_uuid", "release_build", "update_version_code",
            "manifest_version_code", "app_version_minor", "cpu_abi", "build_serial", "app_track",
            "serial_number", "sim_serial_number", "not_request_sender", "rom_version", "region",
            "tz_name", "tz_offset", "sim_region", "custom", "google_aid", "app_language",
            "app_region", "ab_sdk_version","user_unique_id"
    };

    /**
     * Reads disabled and instance together under lock, and adds nothing when logging is disabled
     * or no instance exists.
     */
    public static void addCommonParams(Map<String, String> map) {
        AppLog applog;
        synchronized (lock) {
            applog = disabled ? null : instance;
        }
        if (applog == null) return;
        DeviceRegisterHelper.putParams(map);
        // String.valueOf of a long is the decimal form of the id, so user_id is written as "0"
        // until setUserId is called.
        String userId = String.valueOf(AppLog.userId.get());
        if (userId != null) map.put("user_id", userId);
    }

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Guards the combined read of disabled and instance in addCommonParams.
     */
    private static final Object lock = new Object();

    /**
     * While true, enqueue drops every item and addCommonParams adds no parameters.
     */
    static volatile boolean disabled = false;
    /**
     * Atomic so setUserId and readers on other threads share one value; it stays 0 until set.
     */
    static AtomicLong userId = new AtomicLong();
    static String customUserId = "";
    static final List<Object> pendingEvents = new ArrayList<Object>(2);
    private NetworkStatusMonitor networkStatus;
    /**
     * Until this is true, onEventInternal rejects each event and reports code 3.
     */
    volatile boolean inited;
    static String sessionId = null;
    private static volatile JSONObject headerParams = null;
    /**
     * The EventFilter runs only when this is greater than zero.
     */
    private static volatile int filterLevel = 0;

    private static boolean started = false;
    static int sendCount = 0;


    private final static Bundle extras = new Bundle();

    private final static Object stateLock = new Object();

    private static final ThreadLocal<Boolean> reentrant = new ThreadLocal<>();

    /**
     * Capped at 2000 items by enqueue; its monitor is also used to notify a thread waiting for new
     * items.
     */
    LinkedList<ActionItem> eventQueue = new LinkedList<>();
    /**
     * Held weakly, so registering a listener does not keep it alive.
     */
    private static WeakReference<FlushListener> flushCallback = null;

    /**
     * With no gate set, the blacklist checks always run.
     */
    static SendGate gate;

    private static volatile boolean stopped = false;

    private static volatile boolean ready = false;
    private static boolean dirty = false;

    /**
     * The payload type depends on the item type: an EventRecord for EVENT and a String array of
     * log type and content for SAVE_MISC_LOG.
     */
    static class ActionItem {
        public final ActionQueueType type;
        public Object payload;

        public ActionItem(ActionQueueType type) {
            this.type = type;
        }
    }

    private static long sessionStart = 0l;
    private static long lastPauseTime = -1l;

    /**
     * Each nativeInt equals the constant's position in the declaration, from 0 to 13.
     */
    static enum ActionQueueType {
        PAGE_START(0),
        PAGE_END(1),
        EVENT(2),
        IMAGE_SAMPLE(3),
        CONFIG_UPDATE(4),
        API_SAMPLE(5),
        UA_UPDATE(6),
        SAVE_ANR_TAG(7),
        SAVE_DNS_REPORT(8),
        SAVE_MISC_LOG(9),
        DEVICE_ID_UPDATE(10),
        CUSTOMER_HEADER_UPDATE(11),
        UPDATE_GOOGLE_AID(12),
        UPDATE_APP_LANGUAGE_REGION(13);

        final int nativeInt;

        ActionQueueType(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    static boolean isEnabled() {
        if (gate != null) {
            return gate.isEnabled();
        }
        return true;
    }

    public static interface SendGate {
        boolean isEnabled();
    }

    @Deprecated
    public static void setCustomUserId(String id) {
        customUserId = id;
    }

    @Deprecated
    public static String getDeviceId() {
        return instance == null ? null :
                DeviceRegisterHelper.getDeviceId();
    }

    /**
     * After the id changes, any registered flush listener is called on the calling thread.
     */
    public static void setUserId(long id) {
        userId.set(id);
        AppLog appLog = instance;
        if (appLog != null) {
            appLog.notifyFlush();
        }
    }

    /**
     * The ab_sdk_version is added before anything else, so it is present even in events that go to
     * EventBuffer. Empty category or tag is checked only after that step, so buffered events are
     * not validated here.
     */
    public static void onEvent(final Context ctx, final String category, final String tag, final String label,
                               final long value, final long extValue, final boolean retry, final JSONObject json) {
        appendAbSdkVersion(json);
        AppLog appLog = instance;
        if (appLog == null) {
            EventBuffer.getInstance().enqueue(category, tag, label, value, extValue, retry,json);
            Logger.w("AppLog", "null context when onEvent");
            return;
        }
        if ( CommonStringUtils.isEmpty(category) || CommonStringUtils.isEmpty(tag)) {
            notifyListener(ICODE_INVALID_PARAM);
            return;
        }
        if (appLog != null) {
            appLog.onEventInternal(category, tag, label, value, extValue, retry, json);
        }
    }

    /**
     * An ab_sdk_version already set by the caller is kept, and nothing is added while the stored
     * version is null or empty.
     */
    private static void appendAbSdkVersion(JSONObject json) {
        if(json == null) return;
        if(!json.has("ab_sdk_version") && !TextUtils.isEmpty(abSdkVersion)) {
            try {
                json.put("ab_sdk_version", abSdkVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the full overload, with retry set to false.
     */
    public static void onEvent(final Context ctx, final String category, final String tag, final String label,
                               final long value, final long extValue, final JSONObject json) {
        onEvent(ctx, category, tag, label, value, extValue, false, json);
    }

    /**
     * The disabled check runs inside the queue lock, so no item is added after disabling has been
     * observed. At 2000 items the oldest is polled first: 2000 becomes 1999, then 2000 again after
     * the add.
     */
    void enqueue(ActionItem item) {
        if (item == null) return;
        synchronized (eventQueue) {
            if (disabled) return;
            if (eventQueue.size() >= 2000) {
                eventQueue.poll();
            }
            eventQueue.add(item);
            eventQueue.notify();
        }
    }

    /**
     * Codes sent to CodeListener: 0 for a missing category or tag, 1 for an event EventBuffer
     * dropped, 2 for a blacklist hit of either kind, 3 when logging is not initialised.
     */
    static final int ICODE_EVENT_DROPPED = 1;
    private static final int ICODE_INVALID_PARAM = 0;
    private static final int ICODE_BLACK_V1 = 2;
    private static final int ICODE_APPLOG_NOT_INITED = 3;

    /**
     * Requires inited. The event is filtered, turned into an EventRecord, mirrored to EventMonitor
     * when enabled, and queued as an EVENT item.
     */
    void onEventInternal(String category, String tag, String label, long value, long extValue, boolean retry, JSONObject json) {
        if (!inited) {
            notifyListener(ICODE_APPLOG_NOT_INITED);
            return;
        }
        try {
            if(isEnabled()) {
                // Blacklist keys differ by category: for tag "click" and label "btn", a v1 event
                // matches the key "clickbtn", while a v3 event matches only the key "click".
                if("event_v3".equalsIgnoreCase(category)) {
                    // V3 事件不拼接label，过滤方式与v1有所区别
                    if(blackEventsV3 != null && blackEventsV3.size() > 0 && !CommonStringUtils.isEmpty(tag)) {
                        if (blackEventsV3.containsKey(tag)) {
                            Logger.d("AppLog", "hit black event v3");
                            notifyListener(ICODE_BLACK_V1);
                            return;
                        }
                    }
                } else {
                    if (blackEvents != null && blackEvents.size() > 0) {
                        String eventName = tag;
                        if (!CommonStringUtils.isEmpty(label)) {
                            eventName += label;
                        }
                        if (blackEvents.containsKey(eventName)) {
                            Logger.d("AppLog", "hit black event v1");
                            notifyListener(ICODE_BLACK_V1);
                            return;
                        }
                    }
                }
            }
            // A false result from the filter drops the event without any listener code; the filter
            // may also strip blocked keys from json in place before the event is recorded.
            if(filterLevel > 0 && "event_v3".equalsIgnoreCase(category) && eventFilter !=null &&  !eventFilter.filter(tag,json)){
                return;
            }
        } catch (Throwable t) {
        }

        EventRecord record = new EventRecord();
        record.category = category;
        record.tag = tag;
        record.label = label;
        record.value = value;
        record.extValue = extValue;
        // The network type is stored under "nt". A missing json is created for it, so params is
        // non-null whenever a network type is known.
        NetworkUtils.NetworkType networkType = networkStatus.getNetworkType();
        if (networkType != null) {
            if (json == null) json = new JSONObject();
            try {
                json.put("nt", networkType.getValue());
            } catch (Exception e) {
            }
        }

        record.userId = userId.get();
        // A caller-supplied reserved timestamp replaces the current time and is removed before
        // json is serialised, so it never appears in params; an unreadable value falls back to the
        // current time.
        if (json != null && json.has("event_v3_reserved_field_time_stamp")) {
            try {
                record.timestamp = json.getLong("event_v3_reserved_field_time_stamp");
            } catch (Throwable e) {
                e.printStackTrace();
                record.timestamp = System.currentTimeMillis();
            }
            json.remove("event_v3_reserved_field_time_stamp");
        } else {
            record.timestamp = System.currentTimeMillis();
        }


        // A ConcurrentModificationException here means another thread changed json during
        // serialisation. The code tries once more to put the JSON text into the RuntimeException
        // message, and uses the tag when that attempt also fails.
        if (json != null) {
            try {
                record.params = json.toString();
            } catch (ConcurrentModificationException e) {
                String jsonText;
                try {
                    jsonText = json.toString();
                } catch (Exception e_) {
                    throw new RuntimeException("EventJsonEx=" + tag, e_);
                }
                throw new RuntimeException("EventJsonEx=" + jsonText, e);
            }
        }
        record.immediate = retry;
        record.sent = false;
        if (Logger.debug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("onEvent ");
            sb.append(category);
            sb.append(" ");
            sb.append(tag);
            sb.append(" ");
            sb.append(label);
            // In the debug line, value is printed whenever anything follows it. For example, value
            // 0, extValue 5 and no json prints "0 5".
            if (value != 0 || extValue != 0 || json != null) {
                sb.append(" ");
                sb.append(value);
            }
            if (extValue == 0 && json == null) { }
            else {
                sb.append(" ");
                sb.append(extValue);
            }
            if (json != null) {
                sb.append(" ");
                sb.append(json);
            }
            Logger.v("AppLog", sb.toString());
        }
        // The EventMonitor copy nests v3 params under "params" with type "3". v1 json keys are
        // flattened to the top level with type "1", and a tag put after them overrides a json key
        // named "tag". A zero value or ext_value is left out, and any exception skips the copy.
        try {
            if (EventMonitor.getInstance().isEnabled()) {
                JSONObject jsonObject = new JSONObject();
                if ("event_v3".equals(category)) {
                    jsonObject.put("event", tag);
                    jsonObject.put("et_event_type", "3");
                    if (json != null) {
                        jsonObject.put("params", json);
                    }
                } else {
                    if (json != null) {
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            jsonObject.put(key, json.get(key));
                        }
                    }
                    jsonObject.put("tag", tag);
                    jsonObject.put("et_event_type", "1");
                }
                jsonObject.put("category", category);
                if (!CommonStringUtils.isEmpty(label)) {
                    jsonObject.put("label", label);
                }
                if (value != 0) {
                    jsonObject.put("value", value);
                }
                if (extValue != 0) {
                    jsonObject.put("ext_value", extValue);
                }
                EventMonitor.getInstance().onEvent(jsonObject);
            }
        } catch (Exception e) {
        }
        com.ss.android.common.applog.AppLog.ActionItem item =
                new com.ss.android.common.applog.AppLog.ActionItem(com.ss.android.common.applog.AppLog.ActionQueueType.EVENT);
        item.payload = record;
        enqueue(item);
    }

    /**
     * MD5 (hex) of the app's first signing certificate, or null when it cannot be read.
     */
    public static String getSigHash(Context context) {
        // Only the first signature is hashed; any failure, including a missing package, yields
        // null.
        try {
            android.content.pm.Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            // Masking each byte to 0-255 gives two lowercase hex digits per byte, so a 16-byte MD5
            // becomes 32 characters; for example the byte -1 becomes "ff".
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getHeaderParams() {
        return headerParams;
    }

    /**
     * Does nothing when no listener was set or it has been garbage-collected; exceptions thrown by
     * the listener are swallowed.
     */
    private void notifyFlush() {
        WeakReference<FlushListener> w = flushCallback;
        if (w == null) return;
        FlushListener l = w.get();
        if (l == null) return;
        try {
            l.onFlush();
        } catch (Exception e) {
        }
    }


    public interface FlushListener {
        void onFlush();
    }
    /**
     * Called on the main thread with one of the ICODE values.
     */
    public interface CodeListener {

        void onCodeReceived(int code);
    }

    public static String getAbSdkVersion() {
        return abSdkVersion;
    }

    /** The app's version name, or null when the package can't be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static void setMiddlewareFilter(AppLogMiddleware filter) {
        middlewareFilter = filter;
    }

    public interface ConfigUpdateListenerEnhanced {
        void onConfigUpdate();

        void handleConfigUpdate(JSONObject config);

        void onRemoteConfigUpdate(boolean changed);
    }

    /**
     * Unlike getDeviceId, returns the registered id whether or not an instance exists.
     */
    public static String getServerDeviceId() {
        return DeviceRegisterHelper.getDeviceId();
    }

    public static String getInstallId() {
        return DeviceRegisterHelper.getInstallId();
    }

    public static String getSessionKey() {
        return sessionId;
    }

    /**
     * "0" until a user id has been set.
     */
    public static String getUserId() {
        return String.valueOf(userId.get());
    }

    /**
     * Returned by getInstance whatever context is passed, and used by recordMonLog; it is a
     * separate object from the volatile instance field that onEvent checks.
     */
    private static final AppLog INSTANCE = new AppLog();

    /** Queues a misc log, its type and JSON text, to be saved with the events. */
    public static void recordMonLog(String logType, String content) {
        // Goes through the same enqueue path as events, so it is dropped while disabled and can
        // push out the oldest queued item.
        ActionItem item = new ActionItem(ActionQueueType.SAVE_MISC_LOG);
        item.payload = new String[]{logType, content};
        INSTANCE.enqueue(item);
    }

    public static AppLog getInstance(Context context) {
        return INSTANCE;
    }

    /** The server time that the log uploads synced to; this log syncs none, so there is none to send. */
    public JSONObject getTimeSync() {
        return null;
    }

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int id) {
        appId = id;
    }

    private static volatile int appId;

    /**
     * user_id is written after the device parameters, so it replaces any user_id already in the
     * map.
     */
    public static void getSSIDs(Map<String, String> map) {
        DeviceRegisterHelper.putParams(map);
        map.put("user_id", getUserId());
    }

    /**
     * Appends the common parameters (device ids and user id) that the URL does not carry yet.
     */
    public static String addCommonParams(String url, boolean needCommonParams) {
        // Returns the URL unchanged when it is null or common parameters are not wanted. A key
        // already present in the query is kept, and null values are skipped; for example, a URL
        // that already carries user_id keeps its own value.
        if (url == null || !needCommonParams) {
            return url;
        }
        Map<String, String> params = new java.util.LinkedHashMap<>();
        getSSIDs(params);
        android.net.Uri uri = android.net.Uri.parse(url);
        android.net.Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null && uri.getQueryParameter(e.getKey()) == null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Appends the common parameters (device ids and user id) to the URL being built, the first one
     * after '?' when firstParam is set and after '&' otherwise.
     */
    public static void appendCommonParams(StringBuilder url, boolean firstParam) {
        // Values are URI-encoded but keys are not, and firstParam is cleared after the first
        // append. Two parameters a=1 and b=2 with firstParam set give "?a=1&b=2".
        Map<String, String> params = new java.util.LinkedHashMap<>();
        getSSIDs(params);
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                url.append(firstParam ? '?' : '&').append(e.getKey()).append('=')
                        .append(android.net.Uri.encode(e.getValue()));
                firstParam = false;
            }
        }
    }

    /**
     * Waits up to a few seconds for the device id when none is known yet.
     */
    public static void tryWaitDeviceInit() {
        // Polls every 50 ms for at most 3000 ms, about 60 checks, and never waits on the main
        // thread. An interrupt restores the thread's interrupt flag and stops waiting.
        long end = System.currentTimeMillis() + 3000;
        while (DeviceRegisterHelper.getDeviceId() == null && System.currentTimeMillis() < end
                && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
