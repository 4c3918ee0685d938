package com.bytedance.bytewebview.monitor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * BwMonitor calls this only after registerMonitor. category, metric and logExtra may be null, and
 * events from ConfigurableStat arrive already merged and past the interceptor.
 */
public interface IMonitor {
    /**
     * 打点耗时事件
     *
     * @param serviceName 点位名称
     * @param category    点位附加维度
     * @param logExtra    点位附加log信息
     */
    void monitorDuration(@NonNull String serviceName, @Nullable JSONObject category, @Nullable JSONObject logExtra);

    /**
     * 打点事件
     *
     * @param serviceName 点位名称
     * @param category    点位附加维度
     * @param metric      点位指标
     * @param logExtra    点位附加log信息
     */
    void monitorEvent(@NonNull String serviceName, @Nullable JSONObject category, @Nullable JSONObject metric, @Nullable JSONObject logExtra);

    /**
     * 打点统计状态和耗时
     *
     * @param serviceName 点位名称
     * @param status      状态
     * @param category    附加维度
     * @param logExtra    点位附加log信息
     */
    void monitorStatusAndDuration(@NonNull String serviceName, int status, @Nullable JSONObject category, @Nullable JSONObject logExtra);

    /**
     * 打点统计成功率
     *
     * @param serviceName 点位名称
     * @param status      状态
     * @param logExtra    点位附加log信息
     */
    void monitorStatusRate(@NonNull String serviceName, int status, @Nullable JSONObject logExtra);

    /**
     * BwMonitor.getServiceSwitch returns this result directly, and returns false when no monitor
     * is registered.
     */
    boolean getServiceSwitch(@NonNull String serviceName);
}
