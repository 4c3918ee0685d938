// Stand-in for the lego init SDK's launch monitor (short name as called): a() marks the start of
// the launch, b_3.a(done) its end, which also ends the launch trace of the app's launch-trace
// service. No monitor service runs here; the times are kept for a reader.
package com.bytedance.lego.init.monitor;

public final class b {
    public static long launchStartMillis;
    public static long launchEndMillis;

    public static void a() {
        launchStartMillis = System.currentTimeMillis();
    }

    public static final class b_3 {
        public static void a(boolean done) {
            if (done) {
                launchEndMillis = System.currentTimeMillis();
                com.bytedance.services.apm.api.ILaunchTrace trace =
                        com.bytedance.news.common.service.manager.ServiceManager.getService(
                                com.bytedance.services.apm.api.ILaunchTrace.class);
                if (trace != null) {
                    trace.endTrace(0, "launch", launchEndMillis - launchStartMillis);
                }
            }
        }
    }
}
