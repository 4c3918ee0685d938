/*
 * Declares the monitoring calls a host supplies as a service. These cover counts, timers, stored
 * values, durations with status, free-form logs, debug messages, unexpected-path reports, and
 * per-request SLA and API error reports. Requests are described by URL, IP and trace code.
 */
package com.bytedance.android.live.base.service;

import com.bytedance.android.live.base.IService;
import com.bytedance.android.live.base.service.base.IBaseHostMonitor;

import org.json.JSONObject;

public interface IHostMonitor extends IService, IBaseHostMonitor {
    String BUSINESS_TAG = "business_tt_live";

    void monitorOnCount(String type, String key, float value);

    /**
     * This overload takes no numeric value, unlike the three-argument form above.
     */
    void monitorOnCount(String type, String key);

    void monitorOnTimer(String type, String key, float value);

    void monitorDirectOnTimer(String type, String key, float value);

    void monitorOnStore(String type, String key, float value);

    void monitorDirectOnCount(String type, String key, float value);

    void monitorDebugReal(String message);

    void monitorDebugReal(String tag, String message);

    void monitorDuration(String serviceName, JSONObject duration, JSONObject extra);

    void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra);

    void monitorCommonLog(String logType, JSONObject log);

    void monitorCommonLog(String logType, String serviceName, JSONObject log);

    @Deprecated
    void setBusiness();

    void ensureNotReachHere(Throwable throwable, String message);

    void monitorStatusRate(String serviceName, int status, JSONObject extra);

    /**
     * Shares its parameter list with monitorApiError. Two adjacent longs and several adjacent
     * Strings can be swapped without a compile error, so callers must keep duration before
     * sendTime and traceCode before status.
     */
    void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra);

    void monitorApiError(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra);
}
