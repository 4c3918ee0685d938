// Stand-in for the APM SDK's entry (short name as called): a(context, initConfig) sets it up,
// a(startConfig) starts monitoring. No monitoring server exists here: the start reads the
// common parameters once, logs the start through the config's log listener and tells the start
// listener that the start is complete and monitoring ready.
package com.bytedance.apm;

import android.content.Context;

import com.bytedance.apm.config.b;
import com.bytedance.apm.config.c;

import org.json.JSONObject;

import java.util.Map;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private Context context;
    private b initConfig;
    private c startConfig;

    public static a_2 a() {
        return INSTANCE;
    }

    public synchronized void a(Context appContext, b config) {
        context = appContext;
        initConfig = config;
    }

    public void a(c config) {
        synchronized (this) {
            if (initConfig == null) {
                throw new IllegalStateException("APM is started before it is set up");
            }
            startConfig = config;
        }
        Map<String, String> params = config.params == null ? null : config.params.a();
        if (config.logListener != null) {
            config.logListener.a("apm", "start", new JSONObject(params == null ? Map.of() : params));
        }
        if (config.startListener != null) {
            config.startListener.a();
            config.startListener.b();
        }
    }
}
