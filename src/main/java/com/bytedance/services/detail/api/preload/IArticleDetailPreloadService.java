/*
 * Service contract for article detail preloading: it can queue tasks built from cells, from
 * prepared tasks (optionally tied to a lifecycle) or from raw ids, and it can toggle, pause,
 * resume and cancel them. Callers can also ask whether an article key is queued or running.
 */
package com.bytedance.services.detail.api.preload;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.services.detail.api.preload.strategy.LoadStrategy;
import com.bytedance.services.detail.api.preload.task.AbsPreloadTask;

public interface IArticleDetailPreloadService extends IService {

    /**
     * Values for the from argument; DockerPreloadHelper queues a task only for these three and
     * drops any other.
     */
    int FROM_BIND_VIEW = 0;
    int FROM_LISTVIEW_IDLE = 1;
    int FROM_LISTVIEW_BOTTOM = 2;

    void newInstance(Context ctx);

    void onDestroy();

    void init();

    void preload(CellRef cellRef, int from);

    void preload(CellRef cellRef, AbsPreloadTask.PreloadCallBack callBack, int from);

    void preload(AbsPreloadTask task, int from);

    void preload(AbsPreloadTask task, int from, Lifecycle lifecycle);

    void preload(long groupId, long itemId, int aggrType, String scene);

    void setEnable(boolean enable);

    void setCurrentCache();

    void onPause();

    void onResume();

    void cancel(CellRef ref);

    boolean isTaskInQueue(String articleKey);

    boolean isTaskRunning(String articleKey);

    LoadStrategy getPreLoadStrategy();
}
