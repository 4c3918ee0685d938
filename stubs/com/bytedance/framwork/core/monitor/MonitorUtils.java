// Stand-in for the monitor SDK's log entry: monitorLog(type, values) records a log of that type,
// monitorDuration a duration report, monitorStatus a status report, monitorEvent an event.
// No monitor server exists here; the logs are counted per type.
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MonitorUtils {
    private static final Map<String, Integer> counts = new ConcurrentHashMap<>();

    private MonitorUtils() {
    }

    /** Whether reports of a service are wanted: the switches come from the monitor server, so all are on. */
    public static boolean getServiceNameSwitch(String serviceName) {
        return true;
    }

    public static void monitorLog(String logType, JSONObject values) {
        counts.merge(logType, 1, Integer::sum);
    }

    /** A common log of a service is counted like a log of that name. */
    public static void monitorCommonLog(String serviceName, JSONObject values) {
        counts.merge(serviceName, 1, Integer::sum);
    }

    /** A duration report of a service is counted like a log of that name. */
    public static void monitorDuration(String serviceName, JSONObject duration, JSONObject extra) {
        counts.merge(serviceName, 1, Integer::sum);
    }

    /** A status report of a service is counted like a log of that name. */
    public static void monitorStatus(String serviceName, int status, JSONObject data, JSONObject extra) {
        counts.merge(serviceName, 1, Integer::sum);
    }

    public static void monitorEvent(String serviceName, JSONObject data, JSONObject extra) {
        counts.merge(serviceName, 1, Integer::sum);
    }

    public static void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        counts.merge(serviceName, 1, Integer::sum);
    }
}
