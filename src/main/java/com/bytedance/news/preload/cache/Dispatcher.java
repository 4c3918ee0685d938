/*
 * Routes preload work through one background handler thread: dispatch methods post messages, and
 * the handler runs the matching perform step, which creates a job, records it in mTaskMap under
 * the action's key and submits it to the executor. Jobs report back through dispatchSuccess,
 * dispatchFailed or dispatchUiThreadSuccess. A success may chain a follow-up job under the same
 * key. Final results are posted to a main-thread handler that invokes the action's callback.
 * mTaskMap is the shared state that de-duplicates submissions per key and lets cancel and
 * getRunTask find a job's Future.
 */
package com.bytedance.news.preload.cache;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.news.preload.cache.api.IPreLoadData;
import com.bytedance.news.preload.cache.api.Key;
import com.ss.alog.middleware.ALogService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class Dispatcher {
    private static final String TAG = "TTPreloadDispatcher";
    private static final int MSG_SUBMIT = 1;
    private static final int MSG_SUCCESS = 2;
    private static final int MSG_FAIL = 3;
    private static final int MSG_CANCEL = 4;
    private static final int MSG_RETRY = 5;
    private static final int MSG_NET_STATE = 6;
    private static final int MSG_PRE_DATA = 7;
    private static final int MSG_PERSISTENT = 8;
    private static final int MSG_DB_CLEAN = 9;
    private static final int MSG_OBTAIN_UA = 10;
    private static final int MSG_MAIN_SUCCESS = 21;
    private static final int MSG_MAIN_FAIL = 22;
    /**
     * Background-priority thread whose looper drives mHandler, so every perform step runs on it
     * one at a time.
     */
    private HandlerThread mHandlerThread = new HandlerThread("TTPreload-Dispatcher", Process.THREAD_PRIORITY_BACKGROUND);
    private Handler mHandler;
    private Handler mMainHandler;
    private ExecutorService mExecutorService;
    private Fetcher mFetcher;
    private Cache mCache;
    private TTPreload mTTPreload;
    /**
     * Key of each recorded job; an entry present for a key blocks a new submit or DB clean for
     * that key until success, failure or cancel removes it.
     */
    private Map<Key, AbsJob> mTaskMap;
    private boolean mIsQueueTask;

    Dispatcher(ExecutorService executorService, Cache cache, Fetcher fetch, TTPreload preLoad, boolean isQueueTask) {
        // The thread must be started before getLooper below, which waits until the looper is
        // prepared; otherwise mHandler could not be bound to this thread.
        mHandlerThread.start();
        this.mExecutorService = executorService;
        this.mCache = cache;
        this.mFetcher = fetch;
        // A concurrent map because dispatchUiThreadSuccess and getRunTask read or remove entries
        // from threads other than the handler thread.
        mTaskMap = new ConcurrentHashMap<>();
        this.mTTPreload = preLoad;
        this.mIsQueueTask = isQueueTask;
        // Messages are handled serially here, so the get-then-put checks in performSubmit and
        // performDBClean never interleave with each other.
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SUBMIT:
                        performSubmit((Action) msg.obj);
                        break;
                    case MSG_SUCCESS:
                        performSuccess((Action) msg.obj);
                        break;
                    case MSG_FAIL:
                        performFailed((Action) msg.obj);
                        break;
                    case MSG_CANCEL:
                        performCancel((Action) msg.obj);
                        break;
                    case MSG_RETRY:
                        performRetry((Action) msg.obj);
                        break;
                    case MSG_NET_STATE:
                        performNetworkStateChange((NetworkInfo) msg.obj);
                        break;
                    case MSG_PRE_DATA:
                        performPreData((Action) msg.obj);
                        break;
                    case MSG_PERSISTENT:
                        performPersistent((Action) msg.obj);
                        break;
                    case MSG_DB_CLEAN:
                        performDBClean((Action) msg.obj);
                        break;
                    case MSG_OBTAIN_UA:
                        performObtainUA((AbsJob) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
        // Bound to the main looper so success and failure callbacks always reach callers on the UI
        // thread.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_MAIN_SUCCESS:
                        notifySuccess((Action) msg.obj);
                        break;
                    case MSG_MAIN_FAIL:
                        notifyFail((Action) msg.obj);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    /**
     * Each dispatch method only enqueues; the work runs later on the handler thread in posting
     * order.
     */
    void dispatchSubmit(Action action) {
        Message.obtain(mHandler, MSG_SUBMIT, action).sendToTarget();
    }

    void dispatchPreData(Action action) {
        Message.obtain(mHandler, MSG_PRE_DATA, action).sendToTarget();
    }

    void dispatchCancel(Action action) {
        Message.obtain(mHandler, MSG_CANCEL, action).sendToTarget();
    }

    void dispatchSuccess(Action action) {
        Message.obtain(mHandler, MSG_SUCCESS, action).sendToTarget();
    }

    void dispatchRetry(Action action) {
        Message.obtain(mHandler, MSG_RETRY, action).sendToTarget();
    }

    void dispatchFailed(Action action) {
        Message.obtain(mHandler, MSG_FAIL, action).sendToTarget();
    }

    void dispatchNetworkStateChange(NetworkInfo info) {
        Message.obtain(mHandler, MSG_NET_STATE, info).sendToTarget();
    }

    void dispatchPersistent(Action action) {
        Message.obtain(mHandler, MSG_PERSISTENT, action).sendToTarget();
    }

    void dispatchDBClean(Action action) {
        Message.obtain(mHandler, MSG_DB_CLEAN, action).sendToTarget();
    }

    void dispatchObtainUA(AbsJob job) {
        Message.obtain(mHandler, MSG_OBTAIN_UA, job).sendToTarget();
    }

    /**
     * Unlike the other dispatch methods, this is called directly from worker jobs (FetcherJob on a
     * cache hit) as well as from performSuccess; it frees the key at once, off the handler thread,
     * then hands the action to the main thread for notifySuccess.
     */
    void dispatchUiThreadSuccess(Action action) {
        mTaskMap.remove(action.getKey());
        mMainHandler.obtainMessage(MSG_MAIN_SUCCESS, action).sendToTarget();
    }

    /**
     * The job is submitted at high priority but never recorded in mTaskMap, so it is neither
     * de-duplicated nor cancellable by key.
     */
    private void performObtainUA(AbsJob job) {
        job.setJobPriority(Priority.HIGH);
        mExecutorService.submit(job);
    }


    /**
     * At most one DB clean job per key: a second request while the first is still recorded is only
     * logged.
     */
    private void performDBClean(Action action) {
        AbsJob job = mTaskMap.get(action.getKey());
        if (job != null) {
            Util.logd(TAG, "已经有清理数据库的请求了");
        } else {
            job = new TemplateDBCleanJob(action, this, mCache);
            job.setJobPriority(Priority.HIGH);
            mTaskMap.put(action.getKey(), job);
            job.mFuture = mExecutorService.submit(job);
        }
    }

    /**
     * No duplicate check here: a new persistent job replaces any entry already recorded under the
     * same key.
     */
    private void performPersistent(Action action) {
        action.setPriority(Priority.HIGH);
        PersistentJob persistentJob = new PersistentJob(action, this);
        mTaskMap.put(action.getKey(), persistentJob);
        persistentJob.future = mExecutorService.submit(persistentJob);
    }


    /**
     * Example: two submits for the same key before the first job finishes; the first records a
     * job, the second only logs. With mIsQueueTask a high-priority QueueJob is made, otherwise a
     * FetcherJob with isQueueTask false, which checks the cache before fetching.
     */
    private void performSubmit(Action action) {
        AbsJob task = mTaskMap.get(action.getKey());
        if (task != null) {
            Util.logd(TAG, "已经有：" + action.getOriginUrl() + "的请求了");
        } else {
            AbsJob job;
            if (mIsQueueTask) {
                job = new QueueJob(action, this, mCache);
                job.setJobPriority(Priority.HIGH);
            } else {
                job = new FetcherJob(action, mFetcher, this, mCache, false);
            }
            mTaskMap.put(action.getKey(), job);
            job.mFuture = mExecutorService.submit(job);
        }
    }

    /**
     * A null key means cancel every recorded job; iterating a ConcurrentHashMap key set tolerates
     * the removals performCancelItem makes.
     */
    private void performCancel(Action action) {
        Key key = action.getKey();
        if (key == null) {
            for (Key k : mTaskMap.keySet()) {
                performCancelItem(k);
            }
        } else {
            performCancelItem(key);
        }
    }

    /**
     * The entry is removed only when cancel() returns true; otherwise it stays and the key still
     * blocks new submissions.
     */
    private void performCancelItem(Key key) {
        if (key != null) {
            AbsJob job = mTaskMap.get(key);
            if (job != null) {
                if (job.cancel()) {
                    mTaskMap.remove(key);
                    if (TTPreload.DEBUG) {
                        ALogService.iSafely(TAG, "取消=" + key.toString());
                    }
                }
            }
        }
    }


    /**
     * The key is freed first, then job types 3 and 4 re-register a new job under the same key, so
     * it stays busy through the follow-up stage. FetcherJob sets type 3 after a successful fetch,
     * so a fetch is followed by a high-priority CacheJob; type 4 starts a FetcherJob in queue
     * mode; types 1 and 2 end with a main-thread success; type 5 only logs.
     */
    private void performSuccess(Action action) {
        mTaskMap.remove(action.getKey());
        switch (action.getJobType()) {
            case 1:
                dispatchUiThreadSuccess(action);
                break;
            case 2:
                dispatchUiThreadSuccess(action);
                break;
            case 3: {
                if (TTPreload.DEBUG) {
                    ALogService.iSafely(TAG, "成功=" + action.getOriginUrl());
                }
                action.setPriority(Priority.HIGH);
                AbsJob job = new CacheJob(action, this, mCache);
                mTaskMap.put(action.getKey(), job);
                job.mFuture = mExecutorService.submit(job);
            }
            break;
            case 4: {
                AbsJob job = new FetcherJob(action, mFetcher, this, mCache, true);
                mTaskMap.put(action.getKey(), job);
                job.mFuture = mExecutorService.submit(job);
            }
            break;
            case 5:
                Util.logd(TAG, "数据库清除过期数据完成");
                break;
        }
    }

    /**
     * Freeing the key lets the same URL be submitted again after a failure.
     */
    private void performFailed(Action action) {
        /*请求失败通知上层业务*/
        mTaskMap.remove(action.getKey());
        if (TTPreload.DEBUG) {
            ALogService.iSafely(TAG, "失败=" + action.getOriginUrl());
        }
        mMainHandler.obtainMessage(MSG_MAIN_FAIL, action).sendToTarget();
    }

    /**
     * Runs on the main thread; an action without a callback is dropped silently.
     */
    private void notifySuccess(Action action) {
        if (action.getCallback() != null) {
            action.getCallback().onSuccess(action.getOriginUrl());
        }
    }

    private void notifyFail(Action action) {
        if (action.getCallback() != null) {
            action.getCallback().onFail(action.getOriginUrl());
        }
    }

    private void performNetworkStateChange(NetworkInfo info) {

    }

    private void performRetry(Action action) {

    }

    /**
     * Fans one action out into one submit per listed URL; null preload data or a null or empty URL
     * list does nothing.
     */
    private void performPreData(Action action) {
        IPreLoadData preLoadData = action.getPreLoadData();
        if (preLoadData == null) {
            return;
        }
        List<String> list = preLoadData.getUrls();
        if (list == null || list.size() == 0) {
            return;
        }
        for (String url : list) {
            emitPreloadAction(action, url);
        }
    }

    /**
     * Empty or unsupported URLs are only logged; supported ones go back through the handler queue
     * as MSG_SUBMIT, so they are de-duplicated in performSubmit like any other submit.
     */
    private void emitPreloadAction(Action action, String url) {
        if (!TextUtils.isEmpty(url)
                && mTTPreload.isSupport(url)) {
            if (TTPreload.DEBUG) {
                ALogService.iSafely(TAG, "注册=" + url);
            }
            dispatchSubmit(generateAction(action, url));
        } else {
            if (TTPreload.DEBUG) {
                ALogService.iSafely(TAG, "不支持注册=" + url);
            }
        }
    }

    /**
     * The child takes tag, user agent, priority, callback, cache time and fetcher from the parent
     * action, while its key and origin URL come from the single URL.
     */
    @NonNull
    private Action generateAction(Action action, String url) {
        return Action.newBuilder().key(new UrlKey(url))
                .tag(action.getTag())
                .originUrl(url)
                .requestUserAgent(action.getRequestUserAgent())
                .priority(action.getPriority())
                .callback(action.getCallback())
                .cacheTime(action.getCacheTime())
                .fetcher(action.getFetcher()).build();
    }

    /**
     * 获取正在执行的任务
     */
    Future<?> getRunTask(Key key) {
        // Returns null when no job is recorded for the key, or in the short window after the job
        // is put into the map but before submit has returned and mFuture is assigned.
        AbsJob job = mTaskMap.get(key);
        if (job != null && job.mFuture != null) {
            return job.mFuture;
        }
        return null;
    }

}
