// Stand-in for the monitor SDK's registry of per-app monitors: a(context, aid, header, session)
// sets one up, a(aid) gives it, a/b(aid, list) set the allowed and blocked report lists; init and
// getInstance are the same under their readable names.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SDKMonitorUtils {
    public interface SessionProvider {
        String a();
    }

    private static final Map<String, g> monitors = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> allowed = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> blocked = new ConcurrentHashMap<>();

    public static void a(String aid, List<String> allowList) {
        allowed.put(aid, allowList);
    }

    public static void b(String aid, List<String> blockList) {
        blocked.put(aid, blockList);
    }

    public static void a(Context context, String aid, JSONObject header, SessionProvider session) {
        monitors.put(aid, new g(aid));
    }

    public static g a(String aid) {
        return monitors.get(aid);
    }

    public static void init(Context context, String aid, JSONObject header, SDKMonitor.IGetCommonParams params) {
        monitors.put(aid, new g(aid));
    }

    public static SDKMonitor getInstance(String aid) {
        return monitors.get(aid);
    }
}
