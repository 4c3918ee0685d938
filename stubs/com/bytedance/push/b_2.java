// Stand-in for the push SDK's entry (short name as called): a() gives the instance, a(params, fromHost)
// starts push with the device params. No push service runs here; the params are kept.
package com.bytedance.push;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    public final Map<String, String> params = new HashMap<>();
    public boolean started;

    public static b_2 a() {
        return INSTANCE;
    }

    public synchronized void a(Map<String, String> deviceParams, boolean fromHost) {
        params.putAll(deviceParams);
        started = true;
    }
}
