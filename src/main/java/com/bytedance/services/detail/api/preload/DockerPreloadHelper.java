/*
 * Coordinates article detail preloading through one singleton that owns three interceptors
 * (detail, related news, learning article) and a background HandlerThread. Incoming tasks either
 * go to an external preload manager, which schedules them back through the private preload method,
 * or are posted straight to the worker thread. Tasks that arrive before init are held in a small
 * LRU cache and flushed when init runs. On the worker thread each task is offered to every
 * interceptor in registration order. The mIsEnable flag gates both enqueueing and execution, and
 * mTaskMap tracks manager-scheduled tasks by key so they can be cancelled.
 */
package com.bytedance.services.detail.api.preload;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.detail.ArticleDetailCache;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.preload.BaseTask;
import com.bytedance.preload.manage.IPreloadService;
import com.bytedance.services.detail.api.preload.preloader.ArticleDetailPreloader;
import com.bytedance.services.detail.api.preload.preloader.LearningArticlePreLoader;
import com.bytedance.services.detail.api.preload.preloader.RefPreloadTaskInterceptor;
import com.bytedance.services.detail.api.preload.preloader.RelatedNewsPreloader;
import com.bytedance.services.detail.api.preload.task.AbsPreloadTask;
import com.bytedance.services.detail.api.preload.task.CellRefPreloadTask;
import com.bytedance.services.detail.api.preload.task.RelatedNewsPreloadTask;
import com.bytedance.services.detail.impl.model.DetailCommonConfigData;
import com.bytedance.services.detail.impl.settings.ArticleAppSettings;
import com.ss.android.article.base.feature.feed.model.ArticleCell;
import com.ss.android.newmedia.network.cronet.CronetPluginAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DockerPreloadHelper {
    private static final int TYPE_DO_PRELOAD = 1;

    private static final String TAG = "DockerPreloadHelper";

    /**
     * Capacity of the pre-init pending cache: once an 11th task arrives, the least recently used
     * one is evicted and never runs.
     */
    private static final int PRELOAD_PENDING_QUEUE_LENGTH = 10;
    private HandlerThread mHandlerThread;
    private Handler mWorkHandler;

    /**
     * Volatile so that other threads see init as done once the constructor has run it.
     */
    private volatile boolean mIsInit = false;
    private boolean mIsEnable = true;
    /**
     * Manager-scheduled tasks keyed by item key; entries are added by LoadedCallBack and removed
     * on load or cancel, and a duplicate key replaces the earlier task.
     */
    private Map<String, BaseTask> mTaskMap = new HashMap<>(64);
    private List<RefPreloadTaskInterceptor> mRefPreloadTaskInterceptors;
    private ArticleDetailPreloader mArticleDetailPreloader;
    private RelatedNewsPreloader mRelatedNewsPreloader;
    private LearningArticlePreLoader mLearningArticlePreLoader;
    /**
     * Used as a bounded set: only the keys matter, and the value is a fixed marker.
     */
    private LruCache<AbsPreloadTask, Object> mPendingPreloadTasks = new LruCache<>(PRELOAD_PENDING_QUEUE_LENGTH);
    private static volatile DockerPreloadHelper sInstance;


    /**
     * Double-checked locking on the volatile field ensures that only one instance, and therefore
     * only one worker thread, is ever created.
     */
    public static DockerPreloadHelper getInstance() {
        if (sInstance == null) {
            synchronized (DockerPreloadHelper.class) {
                if (sInstance == null) {
                    sInstance = new DockerPreloadHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The interceptor list must be filled before init(), because init enables them, and the detail
     * preloader must exist before setCurrentCache() reads its cache.
     */
    private DockerPreloadHelper() {
        mRefPreloadTaskInterceptors = new ArrayList<>();
        mArticleDetailPreloader = new ArticleDetailPreloader();
        mRelatedNewsPreloader = new RelatedNewsPreloader();
        mLearningArticlePreLoader = new LearningArticlePreLoader();
        mRefPreloadTaskInterceptors.add(mArticleDetailPreloader);
        mRefPreloadTaskInterceptors.add(mRelatedNewsPreloader);
        mRefPreloadTaskInterceptors.add(mLearningArticlePreLoader);

        init();
        setCurrentCache();
    }

    /**
     * Guarded by mIsInit, so repeated calls neither start a second thread nor register a second
     * network listener.
     */
    public void init() {
        if (!mIsInit) {
            mIsInit = true;
            mHandlerThread = new HandlerThread("DockerPreloadHelper");
            mHandlerThread.start();
            mWorkHandler = new Handler(mHandlerThread.getLooper(), new HandlerCallback());

            for (RefPreloadTaskInterceptor helper : mRefPreloadTaskInterceptors) {
                helper.setEnable(true);
            }

            // Iterates over a snapshot, so posting messages cannot disturb the LRU cache; its
            // entries are not removed here.
            if (mPendingPreloadTasks.size() > 0) {
                Map<AbsPreloadTask, Object> pendingTasks = mPendingPreloadTasks.snapshot();
                Set<AbsPreloadTask> keys = pendingTasks.keySet();
                for (AbsPreloadTask task : keys) {
                    sendPreloadMessage(task);
                }
            }
            // The retry listener is installed only when the setting asks for failed requests to be
            // retried.
            DetailCommonConfigData configData = SettingsManager.obtain(ArticleAppSettings.class).getDetailCommonConfig();
            if (configData != null && configData.isRetryFailedRequest()) {
                CronetPluginAdapter.INSTANCE.setNetWorkTypeChangeListener(new CronetPluginAdapter.NetWorkTypeChangeListener() {
                    @Override
                    public void onConnectionTypeChanged(int type) {
                        TLog.i(TAG, "DockerPreloadHelper, onConnectionTypeChanged, type " + type);
                        // Connection types below 6 are ignored; any other type makes every
                        // interceptor start its next queued job.
                        if (type < 6) {
                            return;
                        }
                        for (RefPreloadTaskInterceptor interceptor : mRefPreloadTaskInterceptors) {
                            interceptor.nextJob();
                        }
                    }
                });
            }
        }
    }

    public void preload(AbsPreloadTask task, int from, Lifecycle lifecycle) {
        attachLifeCycle(task, lifecycle);
        preload(task, from);
    }

    /**
     * Only bind-view, list-idle and list-bottom sources are accepted; any other from value
     * silently drops the task.
     */
    public void preload(AbsPreloadTask task, int from) {
        switch (from) {
            case IArticleDetailPreloadService.FROM_BIND_VIEW:
            case IArticleDetailPreloadService.FROM_LISTVIEW_IDLE:
            case IArticleDetailPreloadService.FROM_LISTVIEW_BOTTOM:
                addPreloadTask(task);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the bare ids in a throwaway Article inside an ArticleCell so the cell-based task path
     * can be reused; isFull is set on the task before it is queued.
     */
    public void preload(long groupId, long itemId, int aggrType, String scene) {
        Article article = new Article();
        article.setGroupId(groupId);
        article.setItemId(itemId);
        article.setAggrType(aggrType);
        ArticleCell articleCell = new ArticleCell(0);
        articleCell.article = article;
        CellRefPreloadTask task = new CellRefPreloadTask(articleCell, null);
        task.isFull = true;
        task.scene = scene;
        addPreloadTask(task);
    }

    /**
     * Runs on the calling thread instead of the worker, feeds the cells only to the
     * ArticleDetailPreloader, skips cells without an article, and starts the queue once after all
     * jobs are added.
     */
    public void preloadSingleThread(List<CellRef> cellRefList) {
        if (cellRefList == null || cellRefList.isEmpty()) {
            return;
        }
        for (RefPreloadTaskInterceptor helper : mRefPreloadTaskInterceptors) {
            if (helper instanceof ArticleDetailPreloader) {
                int size = cellRefList.size();
                for (int i = 0; i < size; i++) {
                    CellRef cellRef = cellRefList.get(i);
                    if (cellRef.article != null) {
                        helper.addJob(new CellRefPreloadTask(cellRef, null));
                    }
                }
                helper.nextJob();
            }
        }
    }

    /**
     * Also reached from the manager's onSchedule; before init the task is parked in the LRU cache
     * instead of being posted.
     */
    private void preload(AbsPreloadTask task) {
        if (!mIsInit) {
            mPendingPreloadTasks.put(task, DockerPreloadHelper.class);
        } else {
            sendPreloadMessage(task);
        }
    }

    /**
     * Runs on the worker thread and checks mIsEnable again, because preloading may have been
     * disabled after the task was queued.
     */
    private void doPreload(AbsPreloadTask task) {
        if (!mIsEnable) {
            return;
        }
        if (task.getPreloadCallBack() != null) {
            task.getPreloadCallBack().doDockerPreload();
        }
        // Every interceptor whose onPreload accepts the task runs it, so one task may be preloaded
        // by several interceptors.
        for (RefPreloadTaskInterceptor interceptor : mRefPreloadTaskInterceptors) {
            if (interceptor.onPreload(task)) {
                interceptor.preload(task);
            }
        }
    }

    private void attachLifeCycle(AbsPreloadTask task, Lifecycle lifecycle) {
        if (lifecycle != null) {
            lifecycle.addObserver(new TaskLifeCycleObserver(task));
        }
    }

    /**
     * Cancels the task's key in each interceptor when the owning lifecycle is destroyed; it does
     * not touch mTaskMap.
     */
    class TaskLifeCycleObserver implements LifecycleObserver {
        private final AbsPreloadTask mTask;

        TaskLifeCycleObserver(AbsPreloadTask task) {
            mTask = task;
        }

        //在onDestroy时取消task
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (mTask != null) {
                for (RefPreloadTaskInterceptor interceptor : mRefPreloadTaskInterceptors) {
                    interceptor.cancel(mTask.getKey());
                }
            }
        }
    }

    public void cancel(CellRef cellRef) {
        if (cellRef == null || cellRef.article == null) {
            return;
        }

        String key = cellRef.article.getItemKey();

        // cancelTask runs on every pass, but only the first call finds the key in mTaskMap; later
        // calls get null and do nothing.
        for (RefPreloadTaskInterceptor interceptor : mRefPreloadTaskInterceptors) {
            interceptor.cancel(key);
            cancelTask(key);
        }
    }

    /**
     * Makes the detail preloader's cache both the global current ArticleDetailCache and the cache
     * read by the related-news preloader, so all three share loaded details.
     */
    public void setCurrentCache() {
        ArticleDetailCache.setCurrentCache(mArticleDetailPreloader.getDetailCache());
        mRelatedNewsPreloader.setDetailCache(mArticleDetailPreloader.getDetailCache());
    }

    public void onPause() {

    }

    /**
     * Before init there are no enabled interceptors to restore, so nothing is done.
     */
    public void onResume() {
        if (!mIsInit) {
            return;
        }

        for (RefPreloadTaskInterceptor helper : mRefPreloadTaskInterceptors) {
            helper.setEnable(true);
        }
    }

    /**
     * Clears the pending cache and stops the worker thread after each interceptor is destroyed.
     */
    public void destroy() {
        for (RefPreloadTaskInterceptor helper : mRefPreloadTaskInterceptors) {
            helper.destroy();
        }
        mPendingPreloadTasks.evictAll();
        mPendingPreloadTasks = null;
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    /**
     * The same flag both gates task handling here and is passed to each interceptor as its
     * feed-scrolling state.
     */
    public void setEnable(boolean isEnable) {
        mIsEnable = isEnable;
        for (RefPreloadTaskInterceptor helper : mRefPreloadTaskInterceptors) {
            helper.setIsFeedScrolling(isEnable);
        }
    }

    /**
     * True if any interceptor reports the key as queued.
     */
    public boolean isTaskInQueue(String itemkey) {
        if (mRefPreloadTaskInterceptors == null || mRefPreloadTaskInterceptors.isEmpty()) {
            return false;
        }

        for (RefPreloadTaskInterceptor helper : mRefPreloadTaskInterceptors) {
            if (helper != null && helper.isTaskInQueue(itemkey)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the detail preloader is asked; the other interceptors are not checked.
     */
    public boolean isTaskRunning(String itemKey) {
        if (mArticleDetailPreloader != null) {
            return mArticleDetailPreloader.isTaskRunning(itemKey);
        }
        return false;
    }

    /**
     * Links a manager BaseTask to its preload: construction registers the task in mTaskMap, and
     * onLoaded finishes it with the result and then unregisters the key.
     */
    class LoadedCallBack implements AbsPreloadTask.ILoadedCallBack {
        private BaseTask task;
        private String key;

        LoadedCallBack(BaseTask task, String key) {
            this.task = task;
            this.key = key;
            mTaskMap.put(key, task);
        }

        @Override
        public void onLoaded(boolean succeed) {
            if (task != null) {
                task.finish(succeed);
                String business = task.getBussiness();
                String scene = task.getScene();
                mTaskMap.remove(key);
                TLog.d(TAG, "onLoadedCallBack: succeed=" + succeed + " business=" + business + " Scene=" + scene);
            }
        }
    }

    /**
     * Returns false after handling; messages without an object, or with any other what, are
     * ignored.
     */
    private class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            if (message != null && message.obj != null) {
                if (message.what == TYPE_DO_PRELOAD) {
                    AbsPreloadTask task = (AbsPreloadTask) message.obj;
                    DockerPreloadHelper.this.doPreload(task);
                }
            }
            return false;
        }
    }

    /**
     * Requires mWorkHandler to exist, which is only true once init has run.
     */
    private void sendPreloadMessage(AbsPreloadTask task) {
        if (task != null) {
            Message message = new Message();
            message.what = TYPE_DO_PRELOAD;
            message.obj = task;
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * With the preload manager enabled, the task is wrapped in a BaseTask whose onSchedule routes
     * back into the private preload method; otherwise it is posted directly.
     */
    private void addPreloadTask(final AbsPreloadTask task) {
        if (!mIsEnable) {
            return;
        }
        IPreloadService service = ServiceManager.getService(IPreloadService.class);
        if (service != null && service.enablePreloadManage()) {
            final String scene = getTaskScene(task);
            BaseTask baseTask = new BaseTask() {
                @Override
                protected void onSchedule() throws Exception {
                    DockerPreloadHelper.this.preload(task);
                }

                @Override
                public String getScene() {
                    return scene;
                }

                @Override
                public String getBussiness() {
                    return DockerPreloadHelper.this.getTaskBussiness(task);
                }
            };
            // Registering the callback puts baseTask into mTaskMap under the task key before the
            // manager receives it, so cancel can find it.
            task.onLoadedCallBack = new LoadedCallBack(baseTask, task.getKey());
            service.setCurrentScene(scene);
            service.addPreloadTask(baseTask);
        } else {
            preload(task);
        }
    }

    private void cancelTask(String taskKey) {
        BaseTask task = mTaskMap.remove(taskKey);
        if (task != null) {
            TLog.d(TAG, "cancel task: " + taskKey);
            task.cancel();
        }
    }

    /**
     * An explicit scene wins; otherwise a RelatedNewsPreloadTask maps to "detail" and any other
     * task to "feed".
     */
    private String getTaskScene(AbsPreloadTask task) {
        if (task != null && !TextUtils.isEmpty(task.scene)) {
            return task.scene;
        }
        if (task instanceof RelatedNewsPreloadTask) {
            return "detail";
        }
        return "feed";
    }

    /**
     * Checked in order: explicit business, then related-news task, then a cell task whose article
     * is a learning article, falling back to "trans_article"; for example, a CellRefPreloadTask
     * for an ordinary article with no business set yields "trans_article".
     */
    private String getTaskBussiness(AbsPreloadTask task) {
        if (task != null && !TextUtils.isEmpty(task.business)) {
            return task.business;
        }
        if (task instanceof RelatedNewsPreloadTask) {
            return "related_article";
        }

        if (task instanceof CellRefPreloadTask) {
            CellRef cellRef = ((CellRefPreloadTask) task).getCellRef();
            if (cellRef != null && LearningArticlePreLoader.isLearingArticle(cellRef.article)) {
                return "learning_article";
            }
        }
        return "trans_article";
    }
}
