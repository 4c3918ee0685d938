// Stand-in for the APM SDK's start config (short name as called), built with c.a()...a(): the app's
// id, version, channel and device id, switches, the common-parameter source, the start listener,
// the log listener and the widgets.
package com.bytedance.apm.config;

import com.bytedance.memory.MemoryWidget;
import com.monitor.cloudmessage.b_2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class c {
    public final int aid;
    public final String versionCode;
    public final String updateVersionCode;
    public final String channel;
    public final String deviceId;
    public final com.bytedance.apm.core.b params;
    public final com.bytedance.apm.e.b startListener;
    public final LogListener logListener;
    public final List<MemoryWidget> widgets;

    /** Told of the APM SDK's own log lines. */
    public interface LogListener {
        void a(String scope, String event, JSONObject extra);
    }

    private c(a_2 builder) {
        aid = builder.aid;
        versionCode = builder.versionCode;
        updateVersionCode = builder.updateVersionCode;
        channel = builder.channel;
        deviceId = builder.deviceId;
        params = builder.params;
        startListener = builder.startListener;
        logListener = builder.logListener;
        widgets = new ArrayList<>(builder.widgets);
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        private int aid;
        private String versionCode;
        private String updateVersionCode;
        private String channel;
        private String deviceId;
        private final boolean[] switches = new boolean[5];
        private long delayMillis;
        private b_2 cloudCommands;
        private com.bytedance.apm.core.b params;
        private com.bytedance.apm.e.b startListener;
        private LogListener logListener;
        private final List<MemoryWidget> widgets = new ArrayList<>();

        public a_2 a(int value) {
            aid = value;
            return this;
        }

        public a_2 b(String value) {
            versionCode = value;
            return this;
        }

        public a_2 c(String value) {
            updateVersionCode = value;
            return this;
        }

        public a_2 d(String value) {
            channel = value;
            return this;
        }

        public a_2 a(String value) {
            deviceId = value;
            return this;
        }

        public a_2 a(boolean on) {
            switches[0] = on;
            return this;
        }

        public a_2 b(boolean on) {
            switches[1] = on;
            return this;
        }

        public a_2 c(boolean on) {
            switches[2] = on;
            return this;
        }

        public a_2 d(boolean on) {
            switches[3] = on;
            return this;
        }

        public a_2 e(boolean on) {
            switches[4] = on;
            return this;
        }

        public a_2 a(long millis) {
            delayMillis = millis;
            return this;
        }

        public a_2 a(b_2 commands) {
            cloudCommands = commands;
            return this;
        }

        public a_2 a(com.bytedance.apm.core.b source) {
            params = source;
            return this;
        }

        public a_2 a(com.bytedance.apm.e.b listener) {
            startListener = listener;
            return this;
        }

        public a_2 a(LogListener listener) {
            logListener = listener;
            return this;
        }

        public a_2 a(MemoryWidget widget) {
            widgets.add(widget);
            return this;
        }

        public c a() {
            return new c(this);
        }
    }
}
