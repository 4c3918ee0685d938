// Stand-in for the image-statistics SDK's listener: told of each image request (its cost, size,
// uri, network record, error) and of each monitor record the SDK builds.
package com.optimize.statistics;

import com.bytedance.ttnet.http.RequestInfo;

import org.json.JSONObject;

public interface ImageMonitorListener {
    void onImageRequest(long costTime, long readCount, String uri, RequestInfo requestLog,
                        Throwable exception, JSONObject extra);

    void onImageMonitor(boolean success, String type, JSONObject values);
}
