// Stand-in for the analytics SDK's event entry: no analytics server exists here, so the events
// sent are kept in memory in the order they came.
package com.bytedance.applog;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static final List<String> events = new ArrayList<>();

    public static synchronized void onEventV3(String event, Bundle params) {
        events.add(event);
    }

    public static synchronized List<String> sentEvents() {
        return new ArrayList<>(events);
    }
}
