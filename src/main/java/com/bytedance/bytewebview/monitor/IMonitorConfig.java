/*
 * Supplies ConfigurableStat with its current, possibly null, BwMonitorConfig.
 */
package com.bytedance.bytewebview.monitor;

import android.support.annotation.Nullable;

public interface IMonitorConfig {
    /**
     * 获取当前的监控配置
     */
    @Nullable
    BwMonitorConfig getMonitorConfig();

    /**
     * 设置当前的监控配置
     */
    void setMonitorConfig(BwMonitorConfig config);
}
