// Stand-in for the image-statistics SDK's hub: the app sets its listener, and the request
// listener (StatisticsRequestListener) reports each finished image request to it.
package com.optimize.statistics;

import org.json.JSONObject;

public final class ImageMonitor {
    private static volatile ImageMonitorListener listener;

    private ImageMonitor() {
    }

    public static void setMonitorListener(ImageMonitorListener monitorListener) {
        listener = monitorListener;
    }

    static void report(boolean success, String uri, long costMillis, Throwable error) {
        ImageMonitorListener current = listener;
        if (current == null) {
            return;
        }
        JSONObject values = new JSONObject();
        try {
            values.put("uri", uri).put("duration", costMillis).put("success", success);
            if (error != null) {
                values.put("error", String.valueOf(error));
            }
        } catch (org.json.JSONException ignored) {
            // keys and values are plain
        }
        current.onImageRequest(costMillis, 0, uri, null, error, values);
        current.onImageMonitor(success, "image", values);
    }
}
