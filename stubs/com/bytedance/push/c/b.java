// Stand-in for the push SDK's base configuration under its shrunk name: the app params, the push
// host and whether it runs abroad.
package com.bytedance.push.c;

public class b {
    public final com.bytedance.push.a params;
    public final String host;
    public final boolean i18n;

    public b(com.bytedance.push.a params, String host, boolean i18n) {
        this.params = params;
        this.host = host;
        this.i18n = i18n;
    }
}
