// Stand-in for the device-security SDK's registry of instances, one per app id.
package com.bytedance.mobsec.metasec.ml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaSecManagers {
    static final Map<String, MetaSecManager> INSTANCES = new ConcurrentHashMap<>();

    public static MetaSecManager get(String aid) {
        return aid == null ? null : INSTANCES.get(aid);
    }
}
