// Stand-in for the lego init SDK's context: the common parameters that the host hands the init
// framework, read by key. The host here hands none, so every key reads null.
package com.bytedance.lego.init.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InitContext {
    private static final Map<String, Object> COMMON_PARAMS = new ConcurrentHashMap<>();

    public static Object getCommonParams(String key) {
        return COMMON_PARAMS.get(key);
    }
}
