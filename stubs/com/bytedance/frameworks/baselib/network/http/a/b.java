// Stand-in for the network framework's common-parameters strategy switch and config holder.
package com.bytedance.frameworks.baselib.network.http.a;

public class b {
    private static final b INSTANCE = new b();
    private volatile boolean enabled;
    private volatile a_2 config;

    public static b a() {
        return INSTANCE;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(a_2 config) {
        this.config = config;
    }
}
