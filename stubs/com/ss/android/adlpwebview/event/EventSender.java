// Stand-in for the landing-page SDK's event sender contract, which the host app hands to
// AdLpSdkInitializer.initSdk to receive the SDK's log lines and track events.
package com.ss.android.adlpwebview.event;

import org.json.JSONObject;

public interface EventSender {
    void onLogEvent(String tag, String msg, Throwable t);

    void onTrackEvent(String event, JSONObject params);
}
