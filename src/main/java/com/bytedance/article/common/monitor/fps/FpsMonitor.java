/*
 * Start and stop contract for frame-rate sampling, with real and no-op implementations.
 */
package com.bytedance.article.common.monitor.fps;

public interface FpsMonitor {
    void start(); // 开始采集帧率
    void stop();  // 停止采集帧率
}
