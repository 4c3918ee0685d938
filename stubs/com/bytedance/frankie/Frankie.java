// Stand-in for the hot-patch SDK: patches come from a patch server, and none exists here, so
// loading the remote patch finds nothing to apply.
package com.bytedance.frankie;

public class Frankie {
    private static final Frankie INSTANCE = new Frankie();
    private int loadRequests;

    public static Frankie getInstance() {
        return INSTANCE;
    }

    public synchronized void loadRemotePatch() {
        loadRequests++;
    }
}
