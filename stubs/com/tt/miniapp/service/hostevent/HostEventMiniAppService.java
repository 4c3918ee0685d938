// Stand-in for the mini-app engine's host-event service: a host event is handed to the front end of
// the mini-app with that unique id. No mini-app front end runs here, so each app's events are kept
// in the order they came.
package com.tt.miniapp.service.hostevent;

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
    }
}
