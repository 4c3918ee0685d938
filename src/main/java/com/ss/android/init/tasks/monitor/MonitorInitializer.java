/*
 * Sets up the APM library in two calls: start passes a builder config with the application
 * context, and startApm passes a second config that needs the device id from IBdtrackerService.
 * startWhenReady runs startApm at once if a device id exists. Otherwise it registers this object
 * as a DataListener, and onDataLoaded then runs startApm and unregisters. The second config gets
 * its common parameters, session id and user id through a callback object. It also logs start and
 * ready callbacks and log events under the CommonMonitorInit tag, and adds a MemoryWidget.
 */
package com.ss.android.init.tasks.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.apm.config.b;
import com.bytedance.apm.launch.c;
import com.bytedance.memory.MemoryWidget;
import com.bytedance.memory.model.MemoryWidgetConfig;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.applog.DataListener;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.monitor.cloudmessage.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MonitorInitializer implements DataListener {
    private static final String TAG = "CommonMonitorInit";

    @Override
    public void onDataLoaded(String did, String iid) {
        com.bytedance.mpaas.c.a_2.b(TAG, "onReceive did=", did, ",iid=", iid);
        startApm();
        // Unregistering after startApm means later data loads no longer trigger it through this
        // listener.
        ServiceManager.getService(IBdtrackerService.class).unregisterDataListener(this);
    }

    public void start(Context context) {
        b.a_2 builder = b.t();
        builder.a(1000);
        builder.b(1);
        builder.c(30000L);
        builder.a(true);
        builder.b(1000L);
        builder.a(com.bytedance.apm.config.a_2.f().a(false).b(true).a(100000L).c(true).a());
        builder.a(20000L);
        builder.c(true);
        builder.b(true);
        builder.a(new c.a_2().b().a().c().a(10000L).d());
        // The application context is passed rather than the given one, and builder.a() builds the
        // config only after every setter above.
        com.bytedance.apm.a_2.a().a(context.getApplicationContext(), builder.a());
    }

    public void startWhenReady() {
        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        // TextUtils.isEmpty treats a null id like an empty one, so both defer the start to
        // onDataLoaded.
        if (TextUtils.isEmpty(iBdtrackerService.getDeviceId())) {
            com.bytedance.mpaas.c.a_2.b(TAG, "did is empty,wait for idloader");
            iBdtrackerService.registerDataListener(this);
            return;
        }
        com.bytedance.mpaas.c.a_2.b(TAG, "did is not empty,start apm now");
        startApm();
    }

    /**
     * Synchronized so that concurrent calls run one after another; it does not stop a second run,
     * and each call builds and passes a new config.
     */
    private synchronized void startApm() {
        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);
        com.bytedance.apm.config.c.a_2 builder = com.bytedance.apm.config.c.a();
        // Integer.parseInt throws NumberFormatException when the aid is not a decimal integer,
        // which ends startApm before anything is passed on.
        builder.a(Integer.parseInt(appInfoProvider.getAid())).b(appInfoProvider.getVersionCode())
                .d(appInfoProvider.getChannel()).c(appInfoProvider.getUpdateVersionCode())
                .a(iBdtrackerService.getDeviceId()).e(true).d(true).c(true).a(false).b(true).a(2500L)
                .a(new b_2()).a(new com.bytedance.apm.core.b() {

                    @Override
                    public Map<String, String> a() {
                        // Pairs with an empty key or value are dropped, and a repeated key keeps
                        // its last value: ("k","1"),("k",""),("k","2") gives k=2.
                        Map<String, String> params = new HashMap<>();
                        List<com.ss.android.b.a.a.c> pairs = new ArrayList<>();
                        com.ss.android.common.b.c.a(pairs, true);
                        Iterator<com.ss.android.b.a.a.c> it = pairs.iterator();
                        while (it.hasNext()) {
                            com.ss.android.b.a.a.c pair = it.next();
                            String key = pair.a();
                            String value = pair.b();
                            if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                                params.put(key, value);
                            }
                        }
                        return params;
                    }

                    @Override
                    public String b() {
                        // Returns null when the service is not available.
                        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
                        if (iBdtrackerService != null) {
                            return iBdtrackerService.getSessionId();
                        }
                        return null;
                    }

                    @Override
                    public long c() {
                        // A user id that is missing, empty or not numeric gives 0, so "42" gives
                        // 42 and "abc" gives 0.
                        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
                        if (iBdtrackerService != null) {
                            String userId = iBdtrackerService.getUserId();
                            try {
                                if (!TextUtils.isEmpty(userId)) {
                                    return Long.parseLong(userId);
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                        return 0;
                    }
                }).a(new com.bytedance.apm.e.b() {
                    @Override
                    public void a() {
                        com.bytedance.mpaas.c.a_2.a(MonitorInitializer.TAG, "onStartComplete");
                    }

                    @Override
                    public void b() {
                        com.bytedance.mpaas.c.a_2.a(MonitorInitializer.TAG, "onReady");
                    }
                }).a((scope, event, extJson) -> logApmEvent(scope, event, extJson));
        // The memory widget is added before builder.a() builds the config, so it is part of what
        // gets passed on.
        builder.a(new MemoryWidget(MemoryWidgetConfig.h().a()));
        com.bytedance.apm.a_2.a().a(builder.a());
    }

    /**
     * Receives the log callback set on the builder above and writes scope, event and extJson under
     * the CommonMonitorInit tag.
     */
    private static void logApmEvent(String scope, String event, JSONObject extJson) {
        com.bytedance.mpaas.c.a_2.a(TAG, "onLog", scope, event, extJson);
    }
}
