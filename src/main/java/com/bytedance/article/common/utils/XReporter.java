/*
 * Collects key/value pairs into a JSON object and reports them through
 * MonitorToutiao.monitorStatusRate under a log type, with status 0. Callers chain put calls on one
 * instance and then call report. Before sending, report adds a "line_info" entry naming the first
 * stack frame outside this class, which is the code that called report.
 */
package com.bytedance.article.common.utils;

import com.bytedance.article.common.monitor.MonitorToutiao;

import org.json.JSONObject;

public class XReporter {

    public static final String LOG_TYPE = "XReporter";

    private String logType;
    /**
     * Filled by put and sent by report; report also writes "line_info" into it, so a second report
     * call overwrites that key.
     */
    private JSONObject jsonObject;

    public XReporter() {
        jsonObject = new JSONObject();
        logType = LOG_TYPE;
    }

    public XReporter(String type) {
        jsonObject = new JSONObject();
        logType = type;
    }

    public static XReporter newInstance(String type) {
        return new XReporter(type);
    }

    public static XReporter newInstance() {
        return new XReporter();
    }

    public XReporter put(String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            // A failed put is reported on its own as "XReporter_Error" with no payload, and the
            // chain still returns this.
            MonitorToutiao.monitorStatusRate("XReporter_Error", 0, null);
        }
        return this;
    }

    public void report() {
        put("line_info", getTraceInfo());
        MonitorToutiao.monitorStatusRate(this.logType, 0, jsonObject);
    }

    private static String getTraceInfo() {
        String traceInfo = "[No Trace Info]";
        try {
            StackTraceElement[] traceElements = new Throwable().getStackTrace();
            // If every frame belongs to XReporter the offset is -1, indexing throws, and the catch
            // leaves "[No Trace Info]".
            StackTraceElement traceElement = traceElements[getStackOffset(traceElements)];
            traceInfo = "[" + traceElement.toString() + "]";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return traceInfo;
    }

    /**
     * Frame 0 is getTraceInfo itself, so the scan starts at 1. For a call from report, frames 1
     * and 2 are report and getTraceInfo's XReporter callers, and the first other class found is
     * the caller's frame.
     */
    private static int getStackOffset(StackTraceElement[] trace) {
        for (int i = 1; i < trace.length; i++) {
            if (!trace[i].getClassName().equals(XReporter.class.getName())) {
                return i;
            }
        }
        return -1;
    }
}
