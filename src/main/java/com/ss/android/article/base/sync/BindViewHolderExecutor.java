/*
 * Pre-creates feed ViewHolders on a background thread during launch, so that the RecyclerView can
 * take ready-made holders on the main thread. syncCreateViewHolder schedules one shared Runnable,
 * which waits up to one second for setLocalData to supply the first batch of CellRefs. It then
 * creates holders for at most the first six items and queues them in mQueue, from which
 * consumePreloaded hands them out. Intercepted items from index 2 onward are also queued with
 * their data in viewHolderQueue for bindRunnable on the image thread. All state is static and
 * gated by canAsync, and reset switches the scheme off and drops its queues and runnables.
 */
package com.ss.android.article.base.sync;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.MainThread;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bytedance.android.feedayers.docker.ViewHolder;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.android.ttdocker.manager.TTDockerManager;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.frameworks.plugin.reflect.FieldUtils;
import com.ss.android.article.base.feature.feed.docker.DockerViewTypeManager;
import com.ss.android.article.base.feature.feed.preload.TTAsyncLayoutInflater;
import com.ss.android.article.base.utils.TraceUtil;
import com.ss.android.article.news.launch.LaunchMonitor;
import com.ss.android.article.news.launch.boost.utils.LaunchBoostExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BindViewHolderExecutor {

    /**
     * When true, the next DataHolder queued by the creator thread posts bindRunnable to the image
     * thread and clears this flag, so each setting causes one post.
     */
    public static volatile boolean isBindPost = false;
    /**
     * Holders paired with their CellRef and list position for early binding; filled by the creator
     * runnable and cleared by reset.
     */
    public static ConcurrentLinkedQueue<DataHolder> viewHolderQueue = new ConcurrentLinkedQueue<>();
    public static Runnable bindRunnable;
    private static ConcurrentLinkedQueue<ViewHolder> mQueue = new ConcurrentLinkedQueue<>();//异步缓存队列
    /**
     * Input for the creator thread, filled by setLocalData only while it is empty. reset sets it
     * to null, which the runnable's null checks then treat as a signal to stop.
     */
    private static List<CellRef> mLocalData = new ArrayList<>();
    private static Runnable createRunnable;
    private static final String TAG = "BindViewHolder";
    /**
     * Monitor on which the creator thread waits for setLocalData. reset sets it to null, so a
     * later run skips the wait.
     */
    private static Object lockObj = new Object();
    private static volatile boolean isCreateWait = false;
    public static volatile boolean isASync = true;
    /**
     * Set once creation throws; from then on consumePreloaded searches the queue by view type
     * instead of relying on its order.
     */
    private static boolean isCreateException = false;
    /**
     * Counts the consumePreloaded calls that find a non-empty queue and tags each monitor entry
     * with that count; it starts at -1, so the first such call uses 0.
     */
    private static int createViewIndex = -1;

    /**
     * 获取缓存的data中的viewHolder
     *
     * @param viewType 需要的 viewType
     * @return 匹配的 viewHolder，没有则为 null
     */
    @MainThread
    public static ViewHolder<CellRef> consumePreloaded(final int viewType) {
        if (mQueue != null && !mQueue.isEmpty()) {
            createViewIndex++;
            if (isCreateException) {
                // After a creation exception the order is not relied on, and the first holder of
                // the requested type is removed from wherever it sits.
                for (ViewHolder viewHolder : mQueue) {
                    if (viewHolder.viewType == viewType) {
                        mQueue.remove(viewHolder);
                        LaunchMonitor.addMonitorDuration("asyncCreate"+createViewIndex, System.currentTimeMillis(), false);
                        return viewHolder;
                    }
                }
            } else {
                // On the normal path, holders are queued in list order, so only the head is
                // checked. A head of a different type is still removed, and null is returned.
                ViewHolder<CellRef> viewHolder = mQueue.poll();
                if (viewHolder.viewType == viewType) {
                    LaunchMonitor.addMonitorDuration("asyncCreateNormal"+createViewIndex, System.currentTimeMillis(), false);
                    return viewHolder;
                }
            }

            LaunchMonitor.addMonitorDuration("asyncNoCreate"+createViewIndex, System.currentTimeMillis(), false);
            return null;
        }
        LaunchMonitor.addMonitorDuration("asyncCreateEmpty"+createViewIndex, System.currentTimeMillis(), false);
        return null;
    }

    /**
     * Async creation applies only to a launch that goes directly to the main screen with no ad or
     * dialog shown, when creation support is reported and reset has not cleared isASync.
     */
    public static boolean canAsync() {
        return !LaunchMonitor.checkShowAD()
                && !LaunchMonitor.checkShowDialog()
                && LaunchMonitor.checkDirectToMain()
                && LaunchMonitor.isSupportSyncCreateViewHolder()
                && isASync;
    }

    public static boolean canAsyncCreateViewHolder() {
        if (!isASync) {
            return false;
        }

       return canAsync();
    }

    public static void syncCreateViewHolder(final Activity activity, final ViewGroup parent, final RecyclerView.RecycledViewPool pool, final int maxHeight) {
        final TTAsyncLayoutInflater inflaterWrapper = new TTAsyncLayoutInflater(activity);
        // The Runnable is built only once, so later calls reuse the activity's inflater, parent
        // and maxHeight captured by the first call until reset sets it to null.
        if (createRunnable == null) {
            createRunnable = new Runnable() {
                @Override
                public void run() {

                    final Object lock = lockObj;
                    // Waits only if no data has arrived yet. The wait is capped at 1000 ms, and a
                    // run that still has no data afterwards does nothing.
                    if (lock != null && mLocalData != null && mLocalData.isEmpty()) {
                        isCreateWait = true;
                        synchronized (lock) {
                            try {
                                lock.wait(1000);
                            } catch (InterruptedException e) {
                            }
                        }
                    }

                    if (mLocalData == null || mLocalData.isEmpty()) {
                        return;
                    }

                    // The priority is raised only after data is present, so the early return
                    // leaves the thread's priority unchanged.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

                    // At most six holders are created: a list of 10 items yields up to 6 holders,
                    // and a list of 4 yields up to 4. The loop also stops early if reset empties
                    // the data or clears isASync.
                    int size = Math.min(6, mLocalData.size());

                    Bundle args = new Bundle();
                    args.putInt("maxLargeHeight", maxHeight);

                    try {
                        for (int i = 0; i < size && mLocalData != null && !mLocalData.isEmpty() && isASync; i++) {
                            CellRef data = mLocalData.get(i);
                            boolean isIntercepted = true;
                            // The intercepted type, computed with maxLargeHeight in args, takes
                            // precedence over the item's own viewType. Items with neither type are
                            // skipped and get no holder.
                            Integer viewType = DockerViewTypeManager.getInstance().getDockerInterceptedViewType(data,
                                    args);
                            if (viewType == null) {
                                viewType = data.viewType();
                                isIntercepted = false;
                            }
                            if (viewType == null) {
                                continue;
                            }
                            TraceUtil.beginSection("createViewHolder: type=" + viewType);
                            ViewHolder viewHolder = TTDockerManager.getInstance().createViewHolder(inflaterWrapper.getInflater(), parent, viewType);
                            TraceUtil.endSection();

                            // Only intercepted items at index 2 or later also get a DataHolder for
                            // early binding. Items 0 and 1, and items that were not intercepted,
                            // go only into mQueue.
                            if (data != null && i > 1 && isIntercepted) {
                                DataHolder dataHolder = new DataHolder();
                                dataHolder.mCellRef = data;
                                dataHolder.mViewHolder = viewHolder;
                                dataHolder.position = i;
                                viewHolderQueue.offer(dataHolder);
                                if (isBindPost) {
                                    isBindPost = false;
                                    if (LaunchBoostExecutor.sImageThreadHandler != null) {
                                        LaunchBoostExecutor.sImageThreadHandler.post(bindRunnable);
                                    }
                                }
                            }

                            if (viewHolder != null) {
                                // Sets the holder's item view type by reflection, so it reports
                                // the resolved type when consumePreloaded hands it to the
                                // RecyclerView.
                                FieldUtils.writeField(viewHolder, "mItemViewType", viewType);
                                mQueue.offer(viewHolder);
                            }
                        }

                    }catch (Exception e) {
                        // Any exception ends creation for this run and switches consumePreloaded
                        // to lookup by type.
                        isCreateException = true;
                        ExceptionMonitor.ensureNotReachHere(e, "ASyncCreateViewHolder");
                    }
                }
            };
        }

        inflaterWrapper.execute(createRunnable);
    }

    /**
     * Does nothing unless canAsync holds. Data is copied only while the local list is empty, so
     * once a batch is present any later list is ignored.
     */
    public static void setLocalData(List<CellRef> data) {
        if (!canAsync()) {
            return;
        }
        if (mLocalData != null && mLocalData.isEmpty() && data != null) {
            LaunchMonitor.addMonitorDuration("BindData", System.currentTimeMillis(), false);
            mLocalData.addAll(data);
        }

        // Wakes the creator thread if it is waiting for data. The flag is cleared first, so each
        // wait gets a single notify.
        if (isCreateWait && lockObj != null) {
            isCreateWait = false;
            synchronized (lockObj) {
                lockObj.notify();
            }
        }
    }

    /**
     * Turns async creation off and clears both queues. It sets mLocalData and lockObj to null so
     * that a running or later creator run exits, and it removes any pending create and bind
     * runnables from their handlers.
     */
    public static void reset() {
        isASync = false;
        mQueue.clear();

        viewHolderQueue.clear();

        if (mLocalData != null) {
            mLocalData.clear();
            mLocalData = null;
        }

        lockObj = null;

        if (LaunchBoostExecutor.sShadowThreadHandler != null) {
            LaunchBoostExecutor.sShadowThreadHandler.removeCallbacks(createRunnable);
        }
        createRunnable = null;
        if (LaunchBoostExecutor.sImageThreadHandler != null) {
            LaunchBoostExecutor.sImageThreadHandler.removeCallbacks(bindRunnable);
        }
        bindRunnable = null;
    }
}
