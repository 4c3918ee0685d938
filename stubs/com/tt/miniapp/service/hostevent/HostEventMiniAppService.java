// Stand-in for the mini-app engine's host-event service: a host event is handed to the front end of
// the mini-app with that unique id, through the listener its addHostEventListener call left in the
// app's HostMethodCtxService. No mini-app front end runs here, so each app's events are also kept
// in the order they came.
package com.tt.miniapp.service.hostevent;

import com.bytedance.bdp.app.miniapp.core.MiniAppContextManager;
import com.bytedance.bdp.appbase.context.BdpAppContext;
import com.bytedance.bdp.appbase.service.protocol.host.method.HostMethodCtxService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostEventMiniAppService {
    private final Map<String, List<String>> received = new HashMap<>();

    public synchronized void onReceiveMiniAppHostEvent(String uniqueId, String eventName, JSONObject data) {
        List<String> events = received.get(uniqueId);
        if (events == null) {
            events = new ArrayList<>();
            received.put(uniqueId, events);
        }
        events.add(eventName + " " + data);
        BdpAppContext context = MiniAppContextManager.getAppContextByUniqueId(uniqueId);
        if (context != null) {
            context.getService(HostMethodCtxService.class).dispatchHostEvent(eventName, data);
        }
    }
}
