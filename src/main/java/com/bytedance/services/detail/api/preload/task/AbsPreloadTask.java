/*
 * Base for preload jobs: each task wraps a payload that supplies its item key, plus the callback
 * that does the preload. Scene and business tags, an optional finish callback and a retry counter
 * ride along with the task. The retry counter starts at zero and only goes up through
 * countRetryTask.
 */
package com.bytedance.services.detail.api.preload.task;

public abstract class AbsPreloadTask<P extends IPreloadable> {

    public interface ILoadedCallBack {
        void onLoaded(boolean isSuccess);
    }

    public interface PreloadCallBack {
        /**
         * do preload
         */
        void doDockerPreload();
    }

    public String scene;
    public String business;

    private int retryCount;
    private PreloadCallBack preloadCallBack;
    public ILoadedCallBack onLoadedCallBack;

    protected P preloadable;

    public AbsPreloadTask(P preloadable, PreloadCallBack preloadCallBack) {
        this.preloadable = preloadable;
        this.preloadCallBack = preloadCallBack;
    }

    /**
     * Gives null when no payload was set, so callers must treat a null key as having no item.
     */
    public String getKey() {
        return preloadable != null ? preloadable.getItemKey() : null;
    }

    public PreloadCallBack getPreloadCallBack() {
        return preloadCallBack;
    }


    // ---------------------------------------------------------
    // retry

    public int getRetryTaskCount() {
        return retryCount;
    }

    /**
     * Each call adds one, so after two retries getRetryTaskCount returns 2.
     */
    public void countRetryTask() {
        retryCount++;
    }

    /**
     * Always false here; subclasses may override it.
     */
    public boolean willUpdateArticle() {
        return false;
    }
}
