// Stand-in for the comment SDK's monitor service (optional; the host app may register one).
package com.bytedance.components.comment.service;

import org.json.JSONObject;

public interface ICommentMonitorService {
    void onCommentCommonMonitor(String serviceName, int status, JSONObject extra);

    void onCommentCommonMetric(String serviceName, int duration, JSONObject extra);

    void onQualityMonitor(String category, int status, java.util.List<Object> extra);
}
