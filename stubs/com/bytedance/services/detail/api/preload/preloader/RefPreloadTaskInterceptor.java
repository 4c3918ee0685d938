// Stand-in for the preload SDK's task interceptor: a preloader that the feed's preload helper hands
// each task to (it claims a task in onPreload, then preloads it).
package com.bytedance.services.detail.api.preload.preloader;

import com.bytedance.services.detail.api.preload.task.AbsPreloadTask;

public interface RefPreloadTaskInterceptor {
    void setEnable(boolean enable);

    void nextJob();

    void addJob(AbsPreloadTask task);

    void preload(AbsPreloadTask task);

    void setIsFeedScrolling(boolean isFeedScrolling);

    boolean isTaskInQueue(String taskId);

    boolean onPreload(AbsPreloadTask task);

    void cancel(String key);

    void destroy();
}
