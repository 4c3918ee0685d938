/*
 * Reports the nanoseconds elapsed since a System.nanoTime start value as a "feed_docker" duration,
 * keyed by the two labels joined with an underscore; errors are ignored.
 */
package com.bytedance.ttstat;

import org.json.JSONObject;

public class FeedTimeMonitor {
    public static void monitorPeriodTime(String afterOrBefore, String cellType, long t) {
        try {
            JSONObject json = new JSONObject();
            long duration = System.nanoTime() - t;
            json.put(afterOrBefore + "_" + cellType, duration);
            com.bytedance.framwork.core.monitor.MonitorUtils.monitorDuration("feed_docker", json, null);
        }catch (Exception e){
        }
    }
}
