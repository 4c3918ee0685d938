/*
 * Implements IPreloadService by configuring PreloadTaskManager lazily on first use. Setup covers
 * executor pool sizes taken from settings, a logger routed to TLog, and a reporter routed to both
 * monitor events and app log events. notifyStart, addPreloadTask and setCurrentScene each run
 * ensureInit first. When the settings enable dispatchAfterFeedShow, init leaves the manager
 * unstarted until notifyStart is called; otherwise init starts it right away. The settings object
 * is read once and cached.
 */
package com.bytedance.preload.manage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.preload.BaseTask;
import com.bytedance.preload.PreloadTaskManager;
import com.bytedance.preload.logger.ILogger;
import com.bytedance.preload.report.IReporter;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

public class PreloadServiceImpl implements IPreloadService {

    private static final String TAG = "PreloadServiceImpl";

    /**
     * Cached once a non-null config has been read; a null result is fetched again on the next
     * call.
     */
    private volatile PreloadSettingConfig mConfig;
    /**
     * Set only at the end of init, so the setup steps all run before later calls skip init.
     */
    private volatile boolean mInited = false;

    @Override
    public void initSettingConfig() {
        getPreloadSettingConfig();
    }

    @Override
    public boolean enablePreloadManage() {
        PreloadSettingConfig config = getPreloadSettingConfig();
        // A null config counts as disabled.
        return config != null && config.enablePreloadManage;
    }

    /**
     * When dispatchAfterFeedShow is off and this is the first call, init has already called
     * innerNotifyStart, so PreloadTaskManager.notifyStart runs twice in a row here.
     */
    @Override
    public void notifyStart(){
        TLog.i(TAG, "notifyStart: " + System.currentTimeMillis());
        ensureInit();
        innerNotifyStart();
    }

    @Override
    public void addPreloadTask(BaseTask preloadTask) {
        TLog.i(TAG, "addPreloadTask: " + System.currentTimeMillis());
        ensureInit();
        PreloadTaskManager.getInstance().addTask(preloadTask);
    }

    @Override
    public void setCurrentScene(String scene) {
        ensureInit();
        PreloadTaskManager.getInstance().setCurrentScene(scene);
    }

    private void ensureInit() {
        if (!mInited) {
            init();
        }
    }

    private void innerNotifyStart() {
        TLog.i(TAG, "innerNotifyStart: " + System.currentTimeMillis());
        PreloadTaskManager.getInstance().notifyStart();
    }

    private void init() {
        if (mInited) {
            return;
        }
        TLog.i(TAG, "initPreloadSdk start: " + System.currentTimeMillis());
        // Pool sizes, logger and reporter are all set before the manager may be started a few
        // lines below.
        setExecutorSize();
        setLogger();
        setMonitor();
        boolean dispatchAfterFeedShow = dispatchAfterFeedShow();
        if (!dispatchAfterFeedShow) {
            innerNotifyStart();
        }
        mInited = true;
        TLog.i(TAG, "initPreloadSdk end: " + System.currentTimeMillis());
    }

    private void setExecutorSize() {
        PreloadSettingConfig config = getPreloadSettingConfig();
        if (config != null) {
            // Values are passed unchanged, so they are 0 when the settings omit them.
            PreloadTaskManager.setExecutorSize(
                    config.corePoolSize, config.maxPoolSize);
        }
    }

    private void setLogger() {
        PreloadTaskManager.getInstance().setLogger(new ILogger() {
            @Override
            public void v(@NonNull String tag, @NonNull String msg) {
                TLog.v(tag, msg);
            }

            @Override
            public void d(@NonNull String tag, @NonNull String msg) {
                TLog.d(tag, msg);
            }

            @Override
            public void i(@NonNull String tag, @NonNull String msg) {
                TLog.i(tag, msg);
            }

            @Override
            public void w(@NonNull String tag, @NonNull String msg) {
                TLog.w(tag, msg);
            }

            @Override
            public void e(@NonNull String tag, @NonNull String msg) {
                TLog.e(tag, msg);
            }

            @Override
            public void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
                TLog.e(tag, msg, throwable);
            }
        });
    }

    private void setMonitor() {
        // Every report goes to both the monitor event API and the app log event API, with the same
        // service name and JSON.
        PreloadTaskManager.getInstance().setReporter(new IReporter() {
            @Override
            public void report(String serviceName, JSONObject extraValue) {
                MonitorUtils.monitorEvent(serviceName, extraValue, null, null);
                AppLogNewUtils.onEventV3(serviceName, extraValue);
            }
        });
    }

    private PreloadSettingConfig getPreloadSettingConfig() {
        if (mConfig == null) {
            mConfig = SettingsManager.obtain(PreloadSettings.class).getPreloadConfig();
        }
        return mConfig;
    }

    /**
     * A null config means dispatch is not delayed, so init starts the manager itself.
     */
    private boolean dispatchAfterFeedShow() {
        PreloadSettingConfig config = getPreloadSettingConfig();
        return config != null && config.dispatchAfterFeedShow;
    }

}
