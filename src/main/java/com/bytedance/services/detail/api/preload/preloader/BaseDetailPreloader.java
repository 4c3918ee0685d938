/*
 * Base class for detail preloaders: holds the feed-scroll flag and the detail cache, and maps
 * setEnable to start or pause. All other interceptor methods are no-ops or return false until a
 * subclass overrides them.
 */
package com.bytedance.services.detail.api.preload.preloader;

import android.support.v4.util.LruCache;

import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.services.detail.api.preload.task.AbsPreloadTask;

public abstract class BaseDetailPreloader implements RefPreloadTaskInterceptor {
    /**
     * Set through setIsFeedScrolling; subclasses read it to skip work while the feed scrolls.
     */
    protected boolean mIsFeedScrolling = false;
    /**
     * Left null here; each subclass must create it.
     */
    protected LruCache<String, ArticleDetail> mDetailCache;

    @Override
    public void setEnable(boolean enable) {
        if (enable) {
            start();
        } else {
            pause();
        }
    }

    protected void start() {
    }

    protected void pause() {
    }

    /**
     * Does nothing when the task or its callback is null.
     */
    protected void callBack(AbsPreloadTask task, boolean isSuccess) {
        if (task != null && task.onLoadedCallBack != null) {
            task.onLoadedCallBack.onLoaded(isSuccess);
        }
    }

    @Override
    public void nextJob() {
    }

    @Override
    public void addJob(AbsPreloadTask task) {
    }

    @Override
    public void preload(AbsPreloadTask task) {
    }

    @Override
    public void setIsFeedScrolling(boolean isFeedScrolling) {
        this.mIsFeedScrolling = isFeedScrolling;
    }

    @Override
    public boolean isTaskInQueue(String taskId) {
        return false;
    }

    @Override
    public boolean onPreload(AbsPreloadTask task) {
        return false;
    }

    @Override
    public void destroy() {
    }
}
