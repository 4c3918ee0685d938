// Stand-in for the analytics SDK's init config (short name as called): app id, channel and the
// settings the app gives before the SDK starts.
package com.bytedance.applog;

public final class n_2 {
    public final String aid;
    public final String channel;
    boolean autoStart;
    String appName;
    long updateVersionCode;
    String versionCode;
    d_2 stateListener;
    o_2 route;

    public n_2(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    /** Whether the SDK starts its reporting at init. */
    public void a(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void a(String appName) {
        this.appName = appName;
    }

    public void a(long updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public void b(String versionCode) {
        this.versionCode = versionCode;
    }

    public void a(d_2 listener) {
        this.stateListener = listener;
    }

    public void a(o_2 route) {
        this.route = route;
    }
}
