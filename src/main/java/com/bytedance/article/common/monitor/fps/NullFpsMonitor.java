/*
 * Do-nothing FpsMonitor, so callers can call start and stop unconditionally.
 */
package com.bytedance.article.common.monitor.fps;

/**
 * 过滤器失败时返回的一个代理类，自己什么也不做。
 */
public class NullFpsMonitor implements FpsMonitor {
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
