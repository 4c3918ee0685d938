// Stand-in for the web SDK's stat reporter: a stat goes to the monitor SDK as a status report.
package com.bytedance.bytewebview.monitor;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import org.json.JSONObject;

public class StatReporter {
    public static void report(String serviceName, int status, JSONObject duration, JSONObject extra) {
        MonitorUtils.monitorStatus(serviceName, status, duration, extra);
    }
}
