/*
 * Builds RecyclerView view holders ahead of scrolling during main-thread idle time and hands them
 * to a PrefetchViewCache installed as the view cache extension. Scroll callbacks record the
 * visible edge position and the direction. When scrolling settles, handlePrefetchToTarget queues
 * one IdleTask for each missing position beyond that edge. The idle handler runs at most one task
 * per idle pass, creating or reusing a holder, binding it and offering it to the top or bottom
 * side of the cache. start and stop switch the scroll listener, the cache and the idle handler on
 * and off together.
 */
package com.bytedance.platform.async.prefetch;

import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.bytedance.common.utility.reflect.Reflect;

import java.util.Deque;

/**
 * Construct on the main thread with a RecyclerView whose adapter implements IPrefetchAdapter and
 * whose layout manager is a LinearLayoutManager; the constructor throws otherwise, and it
 * registers the idle handler at once.
 */
public class IdlePrefetchManager implements IPrefetchManager {

    static final int MAX_CACHE_SIZE = 5;
    static final int MIN_CACHE_SIZE = 1;
    static final String TAG = "Idle-Prefetch";
    /**
     * These key values equal PrefetchHelper's TAG_KEY_IS_FROM_ASYNC and TAG_KEY_MAIN_TASK, so tags
     * written through either class are read by the other.
     */
    public static final int TAG_KEY_IS_FROM_ASYNC  = 0x7fffff01;
    public static final int TAG_KEY_MAIN_TASK = 0x7fffff02;

    private RecyclerView mRecyclerView;
    private PrefetchViewCache mPrefetchViewCache;
    /**
     * Number of positions past the visible edge to prefetch; each settle checks number + 1
     * positions counting the edge itself, e.g. 6 for the default 5.
     */
    private int mPrefetchCount = 5;
    private LinearLayoutManager mLinearLayoutManager;
    private IPrefetchAdapter mIAdapter;
    private RecyclerView.RecycledViewPool mRecyclerViewPool;
    private MessageQueue mIdleQueue;
    private MessageQueue.IdleHandler mIdleHandler;

    // fetch的对象
    private int fetchPosition;
    /**
     * Overwritten by every onScrolled call and read when scrolling goes idle: +1 for a downward or
     * zero scroll, -1 for an upward one, and 0 before any scroll.
     */
    private int fetchDirection;
    private int fetchNumber;

    //上一次的滚动方向
    private int lastDirection;
    /**
     * Last position handlePrefetchToTarget aims at, inclusive.
     */
    private int targetPosition;

    /**
     * Capacity comes from mPrefetchCount's value when this initializer runs, which is 5 because
     * field initializers run in declaration order; setPrefetchCount leaves it as is.
     */
    private Deque<IdleTask> mIdleTaskList = new LimitQueue<>(mPrefetchCount);

    @Override
    public int getDirection() {
        return fetchDirection;
    }

    @Override
    public void reset() {
        if (Logger.isDebug) {
            android.util.Log.i(TAG, "reset");
        }
        // Clears both sides of the prefetched cache; queued idle tasks stay in place.
        mPrefetchViewCache.clearTop();
        mPrefetchViewCache.clearBottom();
    }

    @Override
    public boolean verifyData(int position, Object data) {
        // Reference equality: true only when the adapter returns the very same object for
        // position.
        return mIAdapter.getItemData(position) == data;
    }

    //Api
    public IdlePrefetchManager(RecyclerView recycleView) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new RuntimeException("AsyncPrefetch必须在主线程初始化");
        }

        if (!(recycleView.getAdapter() instanceof IPrefetchAdapter)) {
            throw new RuntimeException("使用AsyncPrefetch功能，RecycleView的Adapter需要实现IPrefetchAdapter");
        }

        mIAdapter = (IPrefetchAdapter) recycleView.getAdapter();

        if (!(recycleView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new RuntimeException("AsyncPrefetch功能暂时只支持LinearLayoutManager");
        }
        mRecyclerView = recycleView;
        mLinearLayoutManager = (LinearLayoutManager) recycleView.getLayoutManager();

        //配置缓存相关数据
        mPrefetchViewCache = new PrefetchViewCache(mLinearLayoutManager, this);
        // Disables LinearLayoutManager's built-in item prefetch for this RecyclerView.
        mLinearLayoutManager.setItemPrefetchEnabled(false);

        mRecyclerView.setViewCacheExtension(mPrefetchViewCache);

        mRecyclerViewPool = mRecyclerView.getRecycledViewPool();

        // Always returns true, so the handler stays registered until stop() removes it. An empty
        // task list costs only the isEmpty check.
        mIdleQueue = Looper.myQueue();
        // The queue is the main looper's, because the check above makes the constructor run on the
        // main thread, so queued tasks also run on the main thread.
        mIdleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mIdleTaskList.isEmpty()) {
                    return true;
                }

                long headerMessageWhen = ReflectUtils.getHeaderMessageWhen();
                long start = SystemClock.uptimeMillis();

                // A task runs only if the head message is due more than 16 ms from now, or the
                // call returned Long.MIN_VALUE; e.g. a head due at 1050 with start 1000 gives 50 >
                // 16 and one task runs, while a head due at 1010 skips this pass.
                if (headerMessageWhen - start > 16 || headerMessageWhen == Long.MIN_VALUE) {
                    IdleTask idleTask = mIdleTaskList.poll();
                    idleTask.run();

                    long end = SystemClock.uptimeMillis();
                    long now = ReflectUtils.getHeaderMessageWhen();
                    Log.i(TAG, "execute time = " + (end - start));
                    // Logs how far the task overran the head message's due time, only when a
                    // positive due time exists and the task ended after it.
                    if (now > 0 && end > now) {
                        Log.i(TAG, "block time = " + (end - now));
                    }
                }
                return true;
            }
        };
        mIdleQueue.addIdleHandler(mIdleHandler);
    }

    @Override
    public void start() {
        mPrefetchViewCache.allowCache();
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Removing first keeps a single registration: the constructor already added the handler,
        // and addIdleHandler would otherwise hold it twice.
        mIdleQueue.removeIdleHandler(mIdleHandler);
        mIdleQueue.addIdleHandler(mIdleHandler);
    }

    @Override
    public void stop() {
        mPrefetchViewCache.disallowCache();
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        // Queued tasks stay in mIdleTaskList and resume after the next start().
        mIdleQueue.removeIdleHandler(mIdleHandler);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Prefetch is queued only when scrolling settles, using the edge and direction stored
            // by the most recent onScrolled.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handlePrefetchToTarget(fetchPosition, fetchDirection, fetchNumber);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (Logger.isDebug) {
                Logger.d(TAG, "onScroll=" + dy);
            }

            // A zero dy counts as downward, so it records the last visible position with direction
            // +1.
            if (dy >= 0) {
                int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                fetch(lastItemPosition, 1, mPrefetchCount);
            } else {
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();
                fetch(firstVisibleItemPosition, -1, mPrefetchCount);
            }
        }
    };

    /**
     * Only stores the request; nothing is queued until the scroll state becomes idle.
     */
    private void fetch(int position, int direction, int number) {
        fetchPosition = position;
        fetchDirection = direction;
        fetchNumber = number;

        if (Logger.isDebug) {
            Logger.d(TAG, "main thread fetch start , position = " + position);
        }
    }

    private void handlePrefetchToTarget(final int position, final int direction, final int number) {
        // lastDirection starts at 0, so the first settle with a direction clears; on any change,
        // pending tasks are dropped, and switching to +1 clears the bottom side while switching to
        // -1 clears the top side.
        if (lastDirection != direction) {
            lastDirection = direction;
            if (direction > 0) {
                mIdleTaskList.clear();
                mPrefetchViewCache.clearBottom();
            } else if (direction < 0) {
                mIdleTaskList.clear();
                mPrefetchViewCache.clearTop();
            }
        }

        if (Logger.isDebug) {
            Logger.d(TAG, "prefetch to target position = " + position + " ,number = " + number);
        }
        int pos;
        //根据方向来添加任务
        if (direction > 0) {
            targetPosition = position + number;
            pos = position;
            // Example: position 10 and number 5 give target 15, so positions 10 through 15 are
            // checked; with getBottomLastPosition() at 12 and 40 items, tasks are queued for 13,
            // 14 and 15 unless already pending.
            while (pos <= targetPosition) {
                //1.只有比已生成的预缓存布局view的位置更大的，我们才生成
                //2.合法性检查
                if (pos > mPrefetchViewCache.getBottomLastPosition()
                        && pos >= 0
                        && pos < mIAdapter.getAdapter().getItemCount()) {
                    // Skips a position that already has a queued task for the same direction, so
                    // repeated settles on the same edge add no duplicates.
                    if (!containTask(pos, direction)) {
                        if (Logger.isDebug) {
                            Logger.d(TAG, "create pos = " + pos);
                        }
                        final int finalPos = pos;
                        // The anonymous subclass captures finalPos and direction for the deferred
                        // create and bind; the base fields are what containTask compares.
                        mIdleTaskList.add(new IdleTask(pos, direction) {
                            @Override
                            public void run() {
                                handleCreateViewHolder(finalPos, direction);
                            }
                        });
                    }
                }

                pos++;
            }
            if (Logger.isDebug) {
                Logger.d(TAG,
                         "end pos = " + mPrefetchViewCache.getBottomLastPosition());
            }
        } else if (direction < 0) {
            targetPosition = position - number;
            pos = position;
            // Mirror of the downward case: position 10 and number 5 check 10 down to 5, queuing
            // only positions below getTopLastPosition() that lie within the adapter's range.
            while (pos >= targetPosition) {
                if (pos < mPrefetchViewCache.getTopLastPosition()
                        && pos >= 0
                        && pos < mIAdapter.getAdapter().getItemCount()) {
                    if (!containTask(pos, direction)) {
                        if (Logger.isDebug) {
                            Logger.d(TAG, "create pos = " + pos);
                        }
                        final int finalPos = pos;
                        mIdleTaskList.add(new IdleTask(pos, direction) {
                            @Override
                            public void run() {
                                handleCreateViewHolder(finalPos, direction);
                            }
                        });
                    }
                }
                pos--;
            }

            if (Logger.isDebug) {
                Logger.d(TAG,
                         "end pos = " + mPrefetchViewCache.getTopLastPosition());
            }
        }
    }

    /**
     * Runs from the idle handler, possibly long after the task was queued. The bounds check
     * therefore uses the item count at run time. A position that is no longer valid is skipped.
     */
    private void handleCreateViewHolder(int position, int direction) {
        if (Logger.isDebug) {
            Logger.d(TAG, "start async create holder position = " + position);
        }
        if (position < 0 || position >= mIAdapter.getAdapter().getItemCount()) {
            return;
        }
        // Positions the adapter marks as not prefetchable are skipped without touching the pool or
        // the cache.
        if (!mIAdapter.isAsyncPrefetch(position)) {
            return;
        }
        int viewType = mIAdapter.getAdapter().getItemViewType(position);
        RecyclerView.ViewHolder holder = null;
        // Takes a pooled holder only when more than one of this view type is pooled, so at least
        // one stays in the pool; a reused holder is reset before rebinding.
        if (mRecyclerViewPool.getRecycledViewCount(viewType) > 1) {
            holder = mRecyclerViewPool.getRecycledView(viewType);
            if (holder != null) {
                ReflectUtils.resetInternal(holder);
            }
        }
        try {
            // Opens a fresh list for MainTaskManager.collectOrRun during create and bind; end() in
            // finally always closes it and attaches the list to the holder when one exists, even
            // after an exception.
            MainTaskManager.begin();
            if (holder == null) {
                holder = mIAdapter.getAdapter().onCreateViewHolder(mRecyclerView, viewType);
            }
            if (holder != null) {
                mIAdapter.getAdapter().onBindViewHolder(holder, position);
                //设置holder跟RecycleView相关的私有字段值
                Reflect.on(holder).set("mItemViewType", viewType);
                Reflect.on(holder.itemView.getLayoutParams()).set("mViewHolder", holder);

                Logger.i(TAG, "异步生产 pos=" + position);
                // Direction picks the cache side: +1 offers the holder to the bottom, -1 to the
                // top.
                if (direction > 0) {
                    mPrefetchViewCache.offerBottom(holder, position);
                }
                else if (direction < 0) {
                    mPrefetchViewCache.offerTop(holder, position);
                }
            }
        } catch (Throwable e) {
            // A failure in create or bind is logged, and the holder is not offered to the cache.
            Logger.e(TAG, "bind error pos = " + position);
            Logger.printStackTrace(TAG, e);
        } finally {
            MainTaskManager.end(holder);
        }
    }

    /**
     * Reads and clears the from-async flag and, if it was set, runs the main-thread tasks stored
     * during prefetch; a null holder or a non-Boolean tag is caught and yields false.
     */
    public static boolean isFromAsync(RecyclerView.ViewHolder holder) {
        boolean isFromAsync = false;
        try {
            //判断当前viewholder是否有异步预缓存
            Object isAsync =
                    holder.itemView.getTag(TAG_KEY_IS_FROM_ASYNC);
            isFromAsync = isAsync == null ? false : (boolean) isAsync;
            // With the flag cleared, a second call for the same holder returns false and does not
            // rerun tasks.
            holder.itemView.setTag(IdlePrefetchManager.TAG_KEY_IS_FROM_ASYNC, null);
            if (isFromAsync) {
                MainTaskManager.executeAndClear(holder);
            }
        } catch (Exception e) {
        }
        return isFromAsync;
    }

    static void setFromAsync(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            holder.itemView.setTag(IdlePrefetchManager.TAG_KEY_IS_FROM_ASYNC, true);
        }
    }

    /**
     * Takes effect on the next onScrolled call and also passes the count to the cache.
     */
    public void setPrefetchCount(int prefetchCount) {
        mPrefetchCount = prefetchCount;
        mPrefetchViewCache.setCacheCount(prefetchCount);
    }

    @Override
    public void setLog(ILog log) {
        Logger.setLogCallback(log);
    }

    /**
     * Linear scan of the queued tasks; the parameter shadows the targetPosition field.
     */
    private boolean containTask(int targetPosition, int direction) {
        for (IdleTask idleTask : mIdleTaskList) {
            if (idleTask.position == targetPosition && idleTask.direction == direction) {
                return true;
            }
        }
        return false;
    }


    /**
     * The base run does nothing; tasks queued by handlePrefetchToTarget are anonymous subclasses
     * that override it, and the fields serve containTask's duplicate check.
     */
    static class IdleTask implements Runnable {

        int position;
        int direction;

        public IdleTask(int position, int direction) {
            this.position = position;
            this.direction = direction;
        }

        @Override
        public void run() {

        }
    }

}
