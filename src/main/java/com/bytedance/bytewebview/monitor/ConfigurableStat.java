/*
 * Serves as a base for stats whose reports are shaped by a BwMonitorConfig fetched from an
 * IMonitorConfig on each call, so a newly set config applies to the next event. monitorEvent
 * replaces null JSON arguments with empty objects and writes status into category, prefixed with
 * the customer tag when a config exists. It then merges common parameters, gives the interceptor a
 * chance to drop the event, and forwards the rest to BwMonitor.monitorEvent. isEnable consults the
 * config's switch.
 */
package com.bytedance.bytewebview.monitor;

import com.bytedance.bytewebview.logger.BwLogger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigurableStat extends IStat.Stub {

    private static final String TAG = "bw_Stat2";

    private IMonitorConfig mMonitorConfig;

    public ConfigurableStat(IMonitorConfig monitorConfig) {
        mMonitorConfig = monitorConfig;
    }

    /**
     * Exceptions from category.put reach the caller, while errors during merging are only logged
     * inside putAll.
     */
    protected void monitorEvent(String serviceName, String status, JSONObject category, JSONObject metric, JSONObject logExtra) throws Exception {
        // Empty objects stand in for null ones, so the puts and merges below have a target and the
        // monitor receives non-null objects.
        if (category == null) {
            category = new JSONObject();
        }
        if (metric == null) {
            metric = new JSONObject();
        }
        if (logExtra == null) {
            logExtra = new JSONObject();
        }

        BwMonitorConfig currentConfig = mMonitorConfig != null ? mMonitorConfig.getMonitorConfig() : null;
        if (currentConfig != null) {
            // status 前加上 customerTag 以区分各个子模块
            category.put(BwMonitorConstants.STATUS, currentConfig.customerTag + "_" + status);
            BwMonitorConfig.Param commonParam = currentConfig.getCommonParam();
            if (commonParam != null) {
                // The merge runs after status is set, so common values overwrite caller keys of
                // the same name, including a common category entry named "status".
                putAll(commonParam.category, category);
                putAll(commonParam.metric, metric);
                putAll(commonParam.logExtra, logExtra);
            }

            BwMonitorConfig.MonitorInterceptor intercepter = currentConfig.getMonitorIntercepter();
            if (intercepter != null && intercepter.onInterceptMonitor(serviceName, category, metric, logExtra)) {
                BwLogger.w(TAG, "monitor is intercepted!!! service name = " + serviceName);
                return;
            }
        } else {
            // Without a config the raw status is used, and no merging or interception takes place.
            category.put(BwMonitorConstants.STATUS, status);
        }
        BwMonitor.monitorEvent(serviceName, category, metric, logExtra);
    }

    /**
     * Keys are copied one at a time. If a JSONException occurs, the keys already copied remain and
     * the rest are skipped.
     */
    private void putAll(JSONObject from, JSONObject target) {
        if (from == null) {
            return;
        }

        try {
            final Iterator<String> keyIterator = from.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                target.put(key, from.opt(key));
            }
        } catch (JSONException e) {
            BwLogger.e(TAG, "putAll json error , e = " + e);
        }
    }

    @Override
    public boolean isEnable() {
        // Reporting stays enabled by default, whenever either the config or its switch is absent.
        BwMonitorConfig currentConfig = mMonitorConfig != null ? mMonitorConfig.getMonitorConfig() : null;
        if (currentConfig == null || currentConfig.getMonitorSwitch() == null) {
            return true;
        }
        return !currentConfig.getMonitorSwitch().isMonitorDisabled(getServiceName());
    }
}
