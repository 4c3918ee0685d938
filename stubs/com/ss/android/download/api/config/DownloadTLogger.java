// Stand-in for the ad download SDK's host hook for its log lines.
package com.ss.android.download.api.config;

import org.json.JSONObject;

public interface DownloadTLogger {
    void log(int priority, String tag, String message, JSONObject extra);
}
