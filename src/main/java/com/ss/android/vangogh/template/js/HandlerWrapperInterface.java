package com.ss.android.vangogh.template.js;

/**
 * Description: 用来在不同线程+时间段中持有同一个handler以免创建多个
 */
public interface HandlerWrapperInterface {

    /**
     * 提交 Runnable 执行
     */
    void post(Runnable runnable);

    /**
     * Runs the runnable once delayMillis has passed.
     */
    void postDelay(Runnable runnable, long delayMillis);

}
