/*
 * Configures monitoring for one sub-module. A required customerTag is joined by three optional
 * hooks: a switch that disables services by name, common parameters merged into every event, and
 * an interceptor that can drop an event. ConfigurableStat reads these on every report, so setters
 * returning this can be chained and changed at any time.
 */
package com.bytedance.bytewebview.monitor;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONObject;

public class BwMonitorConfig {
    /**
     * 非空， 用来区分各个子模块的打点
     */
    public final String customerTag;

    private MonitorSwitch mMonitorSwitch;
    private Param mCommonParam;
    private MonitorInterceptor mMonitorInterceptor;

    public BwMonitorConfig(String customerTag) {
        // TextUtils.isEmpty rejects the empty string as well as null, even though the message
        // mentions only null.
        if (TextUtils.isEmpty(customerTag)) {
            throw new IllegalArgumentException("customerTag can not be null!");
        }
        this.customerTag = customerTag;
    }

    public MonitorSwitch getMonitorSwitch() {
        return mMonitorSwitch;
    }

    public BwMonitorConfig setMonitorSwitch(MonitorSwitch monitorSwitch) {
        mMonitorSwitch = monitorSwitch;
        return this;
    }

    public Param getCommonParam() {
        return mCommonParam;
    }

    public BwMonitorConfig setCommonParam(Param commonParam) {
        mCommonParam = commonParam;
        return this;
    }

    public MonitorInterceptor getMonitorIntercepter() {
        return mMonitorInterceptor;
    }

    public BwMonitorConfig setMonitorIntercepter(MonitorInterceptor monitorInterceptor) {
        mMonitorInterceptor = monitorInterceptor;
        return this;
    }

    /**
     * Returning true disables the named service. ConfigurableStat.isEnable negates this result.
     */
    public interface MonitorSwitch {
        boolean isMonitorDisabled(String serviceName);
    }

    /**
     * Returning true drops the event. The interceptor receives the objects after the common
     * parameters are merged, so it sees, and may change, the final payload.
     */
    public interface MonitorInterceptor {
        boolean onInterceptMonitor(String serviceName, JSONObject category, JSONObject metric, JSONObject logExtra);
    }

    /**
     * Any of the three objects may be null. A null part is skipped during merging instead of
     * clearing the event's data.
     */
    public static class Param {
        public JSONObject category;
        public JSONObject metric;
        public JSONObject logExtra;

        public Param(@Nullable JSONObject category, @Nullable JSONObject metric, @Nullable JSONObject logExtra) {
            this.category = category;
            this.metric = metric;
            this.logExtra = logExtra;
        }
    }
}
