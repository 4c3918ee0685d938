/*
 * Implements the detail preload service by forwarding nearly every call to the process-wide
 * DockerPreloadHelper singleton, so all callers share one queue, cache and worker thread.
 * Cell-based preloads are first wrapped in a HotBoardPreloadTask. The instance keeps only a lazily
 * created load strategy of its own.
 */
package com.bytedance.services.detail.api.preload;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.services.detail.api.preload.strategy.LoadStrategy;
import com.bytedance.services.detail.api.preload.task.AbsPreloadTask;
import com.bytedance.services.detail.api.preload.task.HotBoardPreloadTask;

public class ArticleDetailPreloadImpl implements IArticleDetailPreloadService {
    private LoadStrategy mPreLoadStrategy;

    /**
     * Left empty: the helper singleton sets itself up on first use, so no per-instance setup is
     * needed.
     */
    @Override
    public void newInstance(Context ctx){

    }

    @Override
    public void init(){

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Wraps the cell in a HotBoardPreloadTask with no callback; the helper drops it unless from is
     * one of the three FROM_ values.
     */
    @Override
    public void preload(CellRef cellRef, int from) {
        DockerPreloadHelper.getInstance().preload(new HotBoardPreloadTask(cellRef,null), from);
    }

    @Override
    public void preload(CellRef cellRef, AbsPreloadTask.PreloadCallBack callBack, int from) {
        DockerPreloadHelper.getInstance().preload(new HotBoardPreloadTask(cellRef, callBack), from);
    }

    @Override
    public void preload(AbsPreloadTask task, int from) {
        DockerPreloadHelper.getInstance().preload(task, from);
    }

    @Override
    public void preload(AbsPreloadTask task, int from, Lifecycle lifecycle) {
        DockerPreloadHelper.getInstance().preload(task, from, lifecycle);
    }

    /**
     * Builds a task from the raw ids through the helper without any from filtering, so it is
     * queued whenever preloading is enabled.
     */
    @Override
    public void preload(long groupId, long itemId, int aggrType, String scene) {
        DockerPreloadHelper.getInstance().preload(groupId,itemId,aggrType,scene);
    }

    @Override
    public void setCurrentCache() {
        DockerPreloadHelper.getInstance().setCurrentCache();
    }

    @Override
    public void setEnable(boolean enabled) {
        DockerPreloadHelper.getInstance().setEnable(enabled);
    }

    @Override
    public void onPause() {
        DockerPreloadHelper.getInstance().onPause();
    }

    @Override
    public void onResume() {
        DockerPreloadHelper.getInstance().onResume();
    }

    @Override
    public void cancel(CellRef ref) {
        DockerPreloadHelper.getInstance().cancel(ref);
    }

    @Override
    public boolean isTaskInQueue(String articleKey) {
        return DockerPreloadHelper.getInstance().isTaskInQueue(articleKey);
    }

    @Override
    public boolean isTaskRunning(String articleKey) {
        return DockerPreloadHelper.getInstance().isTaskRunning(articleKey);
    }

    /**
     * Created on first request from LoadStrategy.getDefault() and reused for every later call on
     * this instance.
     */
    @Override
    public LoadStrategy getPreLoadStrategy() {
        if(mPreLoadStrategy == null){
            mPreLoadStrategy = LoadStrategy.getDefault();
        }

        return mPreLoadStrategy;
    }

}
