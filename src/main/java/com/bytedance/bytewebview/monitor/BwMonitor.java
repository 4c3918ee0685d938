/*
 * Acts as a static entry point for reporting monitoring data to a single IMonitor installed
 * through registerMonitor. Each report method first logs its arguments when ByteWebViewManager is
 * in debug mode. It then forwards the call unchanged to the registered monitor, if there is one.
 * With no monitor registered, events are dropped and getServiceSwitch answers false.
 */
package com.bytedance.bytewebview.monitor;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.manager.ByteWebViewManager;

import org.json.JSONObject;

public class BwMonitor {
    private static final String TAG = "bw_BwMonitor";
    /**
     * A later registerMonitor call replaces the earlier monitor. Passing null turns off forwarding
     * and makes getServiceSwitch return false.
     */
    private static IMonitor sMonitor;

    public static void registerMonitor(IMonitor monitor) {
        sMonitor = monitor;
    }

    /**
     * 打点耗时事件
     *
     * @param serviceName 点位名称
     * @param category    点位附加维度
     * @param logExtra    点位附加log信息
     */
    public static void monitorDuration(String serviceName, JSONObject category,
                                       JSONObject logExtra) {
        // Debug logging happens whether or not a monitor is registered, so events that are then
        // dropped still appear in the log.
        if (ByteWebViewManager.getInstance().getDebugMode()) {
            BwLogger.d(TAG, "monitorDuration: "
                + "serviceName = " + serviceName
                + ", category = " + category + ", logExtra = " + logExtra);
        }
        // The field is read once into a local, so the null check and the call use the same monitor
        // even if registerMonitor runs in between.
        IMonitor monitor = sMonitor;
        if (monitor != null) {
            monitor.monitorDuration(serviceName, category, logExtra);
        }
    }

    /**
     * 打点事件
     *
     * @param serviceName 点位名称
     * @param category    点位附加维度
     * @param metric      点位指标
     * @param logExtra    点位附加log信息
     */
    public static void monitorEvent(String serviceName, JSONObject category,
                                    JSONObject metric, JSONObject logExtra) {
        // This is the path that ConfigurableStat.monitorEvent ends in, once it has added its
        // status, common parameters and interceptor check.
        if (ByteWebViewManager.getInstance().getDebugMode()) {
            BwLogger.d(TAG, "monitorEvent: serviceName = " + serviceName
                + ", category = " + category
                + ", metric = " + metric + ", logExtra = " + logExtra);
        }
        IMonitor monitor = sMonitor;
        if (monitor != null) {
            monitor.monitorEvent(serviceName, category, metric, logExtra);
        }
    }

    /**
     * 打点统计状态和耗时
     *
     * @param serviceName 点位名称
     * @param status      状态
     * @param category    附加维度
     * @param logExtra    点位附加log信息
     */
    public static void monitorStatusAndDuration(String serviceName, int status,
                                                JSONObject category, JSONObject logExtra) {
        // The int status is passed through as given. Its meaning belongs to the registered
        // monitor.
        if (ByteWebViewManager.getInstance().getDebugMode()) {
            BwLogger.d(TAG, "monitorStatusAndDuration: "
                + "serviceName = " + serviceName
                + ", status = " + status + ", category = " + category + ", logExtra = " + logExtra);
        }
        IMonitor monitor = sMonitor;
        if (monitor != null) {
            monitor.monitorStatusAndDuration(serviceName, status, category, logExtra);
        }
    }

    /**
     * 打点统计成功率
     *
     * @param serviceName 点位名称
     * @param status      状态
     * @param logExtra    点位附加log信息
     */
    public static void monitorStatusRate(String serviceName, int status, JSONObject logExtra) {
        if (ByteWebViewManager.getInstance().getDebugMode()) {
            BwLogger.d(TAG, "monitorStatusRate: "
                + "serviceName = " + serviceName
                + ", status = " + status + ", logExtra = " + logExtra);
        }
        IMonitor monitor = sMonitor;
        if (monitor != null) {
            monitor.monitorStatusRate(serviceName, status, logExtra);
        }
    }

    /**
     * With no monitor registered the result is false, so callers should treat an unregistered
     * state as the service being off.
     */
    public static boolean getServiceSwitch(String serviceName) {
        IMonitor monitor = sMonitor;
        return monitor != null && monitor.getServiceSwitch(serviceName);
    }
}
