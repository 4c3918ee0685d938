/*
 * Holds timestamps from the application startup hooks and turns pairs of them into durations.
 * Begin and end hooks store System.currentTimeMillis(), and some also publish it to
 * MonitorVariables. Both the attachBaseContext end hook and the onCreate end hook write the
 * application end time there, so whichever runs later stands. AppMonitor reads the constructor and
 * onCreate durations once and then clears them. The delayInit and plugin-init timers are instead
 * reported directly at their end hooks.
 */
package com.bytedance.ttstat;

import com.bytedance.article.common.monitor.MonitorVariables;

public class ApplicationMonitor {

    private long mConstructorBeginTime;
    private long mConstructorEndTime;
    private long mOnCreateBeginTime;
    private long mOnCreateEndTime;
    private long mBeforePluginInitTime;
    private long mPluginInitTime;
    private long mOnDelayInitBeginTime;
    private long mAttachBaseContextBeginTime;
    private long mAttachBaseContextEndTime;
    /**
     * Each duration is a plain difference, so end 1040 minus begin 1000 gives 40, and cleared or
     * never-set fields give 0.
     */
    long getConstructorDuration() {
        return mConstructorEndTime - mConstructorBeginTime;
    }

    long getConstructorToOnCreateDuration() {
        return mOnCreateBeginTime - mConstructorEndTime;
    }

    long getOnCreateDuration() {
        return mOnCreateEndTime - mOnCreateBeginTime;
    }
    private long appOnCreateStart;

    public long getAppOnCreateStart() {
        return appOnCreateStart;
    }

    /**
     * Plugin, delayInit and appOnCreateStart values are kept, so getAppOnCreateStart still works
     * after this clear.
     */
    void clearContructorAndOnCreateTime() {
        mConstructorBeginTime = 0;
        mConstructorEndTime = 0;
        mOnCreateBeginTime = 0;
        mOnCreateEndTime = 0;
        mAttachBaseContextBeginTime = 0;
        mAttachBaseContextEndTime = 0;
    }

    void on_ArticleApplication_attachBase_begin() {
        long currentTime = System.currentTimeMillis();
        MonitorVariables.setAppAttachBaseStartTime(currentTime);
        mAttachBaseContextBeginTime = currentTime;
    }

    void on_ArticleApplication_attachBase_end() {
        long currentTime = System.currentTimeMillis();
        MonitorVariables.setApplicationEndTime(currentTime);
        mAttachBaseContextEndTime = currentTime;
    }

    void on_ArticleApplication_onCreate_begin() {
        long currentTime = System.currentTimeMillis();
        // This also sets the shared start time that AppMonitor's lifecycle callback checks for
        // being positive.
        MonitorVariables.setAppStartTime(currentTime);
        appOnCreateStart = currentTime;
        mOnCreateBeginTime = currentTime;
    }

    void on_ArticleApplication_onCreate_end() {
        long currentTime = System.currentTimeMillis();
        MonitorVariables.setApplicationEndTime(currentTime);
        mOnCreateEndTime = currentTime;
    }

    void on_ArticleApplication_delayInit_begin() {
        mOnDelayInitBeginTime = System.currentTimeMillis();
    }

    void on_ArticleApplication_delayInit_end() {
        MonitorUtils.onTimer("appOnDelayInit", System.currentTimeMillis() - mOnDelayInitBeginTime);
    }

    void on_Application_constructor_begin() {
        mConstructorBeginTime = System.currentTimeMillis();
    }

    void on_Application_constructor_end() {
        mConstructorEndTime = System.currentTimeMillis();
    }

    void on_NewMediaApplication_plugin_init_after(boolean isFirst) {
        mPluginInitTime = System.currentTimeMillis();
        // Reported only on a first init and when under 3000 ms. For example, before at 5000 and
        // after at 5400 logs 400, while a before time still at 0 gives a difference far above the
        // limit.
        if (isFirst && checkValid(mPluginInitTime - mBeforePluginInitTime)) {
            MonitorUtils.onTimer("pluginInitTime", mPluginInitTime - mBeforePluginInitTime);
        }
    }

    void on_NewMediaApplication_plugin_init_before(boolean isFirst) {
        mBeforePluginInitTime = System.currentTimeMillis();
    }

    /**
     * Here valid means shorter than 3000 ms, unlike the positive-only check in AppMonitor.
     */
    private boolean checkValid(long duration) {
        return duration < 3000;
    }

}
