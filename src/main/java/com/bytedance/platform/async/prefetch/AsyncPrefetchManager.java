/*
 * Creates and binds RecyclerView holders ahead of scrolling on a background thread. A scroll
 * listener on the main thread finds the visible edge and scroll direction and posts a message to a
 * shared high-priority HandlerThread. There handlePrefetchToTarget picks the positions just beyond
 * the edge and handleCreateViewHolder builds or reuses a holder, binds it and offers it to the top
 * or bottom of PrefetchViewCache. The RecyclerView reads that cache as its view cache extension.
 * start and stop switch the cache and the listener together, and reset empties both ends.
 */
package com.bytedance.platform.async.prefetch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.reflect.Reflect;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class AsyncPrefetchManager implements IPrefetchManager {

    static final String TAG = "Async-Prefetch";

    //UI
    private RecyclerView mRecyclerView;
    /**
     * Holders are taken from this pool on the worker thread, but only when more than one of the
     * type is pooled.
     */
    private RecyclerView.RecycledViewPool mRecyclerViewPool;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Installed as the RecyclerView's view cache extension; holds prefetched holders at a top and
     * a bottom end.
     */
    private PrefetchViewCache mPrefetchViewCache;
    /**
     * Runs on the shared prefetch thread; only MSG_ASYNC_CREATE_VIEW_HOLDER messages do any work.
     */
    private Handler mHandler;
    private Set<Integer> mCreatingDocker = new HashSet<>();

    /**
     * Edge position of the last fetch that was sent; starts at 0, so an upward fetch needs a first
     * visible position below an earlier recorded edge.
     */
    private int lastPosition;
    //滚动方向，向上 -1，向下 1，静止 0
    private int direction;
    /**
     * Direction last handled on the worker; fetch sets it to 0 when the direction flips so the
     * next handled message counts as a change.
     */
    private int lastDirection;
    /**
     * Inclusive last position of the current prefetch run.
     */
    private int targetPosition;


    private int mPrefetchCount = 5;
    /**
     * One thread for all instances, started once in the static block below and shared with
     * PrefetchHelper.
     */
    private final static HandlerThread sHandlerThread = new HandlerThread("async-prefetch", Thread.MAX_PRIORITY);
    private static Looper sPrefetchLooper;

    private IPrefetchAdapter mIAdapter;

    static {
        sHandlerThread.start();
        PrefetchHelper.sHandlerThread = sHandlerThread;
    }


    /**
     * Throws RuntimeException unless the adapter implements IPrefetchAdapter and the layout
     * manager is a LinearLayoutManager.
     */
    public AsyncPrefetchManager(RecyclerView recyclerView) {
        if (!(recyclerView.getAdapter() instanceof IPrefetchAdapter)) {
            throw new RuntimeException("使用AsyncPrefetch功能，RecycleView的Adapter需要实现IPrefetchAdapter");
        } else {
            this.mIAdapter = (IPrefetchAdapter) recyclerView.getAdapter();
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new RuntimeException("AsyncPrefetch功能暂时只支持LinearLayoutManager");
        }
        this.mRecyclerView = recyclerView;
        this.mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.mPrefetchViewCache = new PrefetchViewCache(mLinearLayoutManager, this);
        // Turns off the layout manager's own item prefetch, so holders ahead of the viewport come
        // from this manager's cache.
        this.mLinearLayoutManager.setItemPrefetchEnabled(false);
        // RecyclerView asks a view cache extension for a view before falling back to its recycled
        // pool or creating a holder.
        this.mRecyclerView.setViewCacheExtension(mPrefetchViewCache);
        this.mRecyclerViewPool = recyclerView.getRecycledViewPool();
        sPrefetchLooper = sHandlerThread.getLooper();
        // Each message carries the edge position in arg1, the direction in arg2 and the boxed
        // prefetch count in obj.
        mHandler = new Handler(sPrefetchLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case MSG_ASYNC_CREATE_VIEW_HOLDER: {
                            handlePrefetchToTarget(msg.arg1, msg.arg2,(int) msg.obj);
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Failures, including the IndexOutOfBoundsException from
                    // handleCreateViewHolder, are logged and dropped so the thread keeps handling
                    // later messages.
                    Logger.printStackTrace(TAG, e);
                }
            }
        };
        // Guarded by a static flag, so only the first instance does this.
        initCloneMainThread();
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public void reset() {
        mPrefetchViewCache.clearBottom();
        mPrefetchViewCache.clearTop();
    }

    @Override
    public boolean verifyData(int position, Object data) {
        // The adapter's method takes the arguments in the reverse order, data first and position
        // second.
        return mIAdapter.verifyData(data, position);
    }

    static final int MIN_CACHE_SIZE = 1;
    static final int MAX_CACHE_SIZE = 5;


    private static final int MSG_ASYNC_CREATE_VIEW_HOLDER = 10;

    @Override
    public void start() {
        // The cache is enabled before the listener is added, so the first scroll's holders can be
        // stored; stop reverses both.
        mPrefetchViewCache.allowCache();
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void stop() {
        mPrefetchViewCache.disallowCache();
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
    }

    /**
     * Runs on the main thread from onScrolled and only records state and posts work; creation
     * happens in handlePrefetchToTarget.
     */
    private void fetch(int center, int direction, int mPrefetchCount) {
        if (direction != this.direction) {
            lastDirection = 0;
        }
        // Sends only when the edge moved further in the scroll direction: scrolling down from
        // lastPosition 10, edge 10 is skipped and edge 11 is sent.
        if (direction < 0 && center >= lastPosition || direction >=0 && center <= lastPosition) {
            return;
        }

        lastPosition = center;
        this.direction = direction;
        if (Logger.isDebug) {
            Logger.d(TAG, "main thread fetch start , position = " + center);
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ASYNC_CREATE_VIEW_HOLDER, center, direction,mPrefetchCount));
    }

    /**
     * Runs on the prefetch thread and walks the positions from the edge toward the target,
     * creating those not yet cached.
     */
    private void handlePrefetchToTarget(int position, int direction,int mPrefetchCount) {
        if (this.lastDirection != direction) {
            this.lastDirection = direction;

            // On a direction change, a switch to downward drops the bottom end of the cache and a
            // switch to upward drops the top end.
            if (direction > 0) {
                mPrefetchViewCache.clearBottom();
            } else if (direction < 0 ){
                mPrefetchViewCache.clearTop();
            }
            mCreatingDocker.clear();
        }
        if (Logger.isDebug) {
            Logger.d(TAG, "prefetch to target position = " + position + " ,number = " + mPrefetchCount);
        }
        if (direction > 0) {
            // Example: position 11, count 5 gives target 16, so positions 11 to 16 are tried,
            // skipping any at or below the bottom cache's last position or outside the adapter's
            // range.
            targetPosition = position + mPrefetchCount;
            while (position <= targetPosition) {
                if (position > mPrefetchViewCache.getBottomLastPosition()
                        && position >= 0
                        && position < mIAdapter.getAdapter().getItemCount()) {
                    if (Logger.isDebug) {
                        Logger.d(TAG, "create pos = " + position);
                    }
                    handleCreateViewHolder(position, direction);
                }
                position ++;
            }
            if (Logger.isDebug) {
                Logger.d(TAG, "end pos = " + mPrefetchViewCache.getBottomLastPosition());
            }
        } else if (direction < 0) {
            // Mirror of the downward case: position 11, count 5 tries 11 down to 6, skipping any
            // at or above the top cache's last position.
            targetPosition = position - mPrefetchCount;
            while (position >= targetPosition) {
                if (position < mPrefetchViewCache.getTopLastPosition()
                        && position >= 0
                        && position < mIAdapter.getAdapter().getItemCount()) {
                    if (Logger.isDebug) {
                        Logger.d(TAG, "create pos = " + position);
                    }
                    handleCreateViewHolder(position, direction);
                }
                position --;
            }
            if (Logger.isDebug) {
                Logger.d(TAG, "end pos = " + mPrefetchViewCache.getTopLastPosition());
            }
        }
    }


    //回收池中同类型ViewHolder多于1个时才从池中复用
    private void handleCreateViewHolder(int position, int direction) {
        if (Logger.isDebug) {
            Logger.d(TAG, "start async create holder position = " + position);
        }
        // Maps the position through the RecyclerView's internal adapter helper, which accounts for
        // pending adapter updates.
        int adapterPosition = Reflect.on(mRecyclerView).field("mAdapterHelper").call("findPositionOffset", new Class[]{Integer.class}, position).get();
        RecyclerView.ViewHolder viewHolder = null;
        if (adapterPosition >= 0 && adapterPosition < mIAdapter.getAdapter().getItemCount()) {
            int itemViewType = mIAdapter.getAdapter().getItemViewType(adapterPosition);
            // Positions the adapter excludes from async prefetch get an empty placeholder holder
            // carrying the right view type, so the cache still holds an entry for that slot.
            if (!mIAdapter.isAsyncPrefetch(adapterPosition)) {
                viewHolder = new NopViewHolder(new View(mRecyclerView.getContext()));
                Reflect.on(viewHolder).set("mItemViewType", itemViewType);
                if (direction > 0) {
                    mPrefetchViewCache.offerBottom(viewHolder, adapterPosition);
                } else if (direction < 0) {
                    mPrefetchViewCache.offerTop(viewHolder, adapterPosition);
                }
                return;
            }
            // Requiring more than one leaves at least one pooled holder of this type for the main
            // thread.
            if (mRecyclerViewPool.getRecycledViewCount(itemViewType) > 1) {
                viewHolder = mRecyclerViewPool.getRecycledView(itemViewType);
                if (viewHolder != null) {
                    // Clears the recycled holder's previous position and flags before it is bound
                    // again.
                    Reflect.on(viewHolder).call("resetInternal");
                }
            }
            try {
                // end always runs in the finally block, receiving the holder or null if creation
                // failed.
                MainTaskManager.begin();
                if (viewHolder == null) {
                    // Locks on the adapter so creation and binding here do not run alongside other
                    // code that locks the same adapter.
                    synchronized (mIAdapter.getAdapter()) {
                        viewHolder = mIAdapter.getAdapter().onCreateViewHolder(mRecyclerView, itemViewType);
                        if (viewHolder.itemView.getParent() != null) {
                            throw new IllegalStateException("ViewHolder views must not be attached when created." +
                                    " Ensure that you are not passing 'true' to the attachToRoot parameter" +
                                    " of LayoutInflater.inflate(..., boolean attachToRoot)");
                        }
                        // Set by hand because calling onCreateViewHolder directly skips the
                        // adapter's createViewHolder, which would normally record the type.
                        Reflect.on(viewHolder).set("mItemViewType", itemViewType);
                    }
                }
                synchronized (mIAdapter.getAdapter()) {
                    // tag key for the prefetched item data
                    viewHolder.itemView.setTag(2147483395, mIAdapter.getItemData(adapterPosition));
                    mIAdapter.getAdapter().onBindViewHolder(viewHolder, adapterPosition);
                }

                // Links the view's RecyclerView layout params back to its holder, as RecyclerView
                // does for holders it creates itself.
                Reflect.on(viewHolder.itemView.getLayoutParams()).set("mViewHolder", viewHolder);
                Logger.i(TAG, "异步生产 pos=" + adapterPosition);
                if (direction > 0) {
                    mPrefetchViewCache.offerBottom(viewHolder, adapterPosition);
                } else if (direction < 0) {
                    mPrefetchViewCache.offerTop(viewHolder, adapterPosition);
                }

            } catch (Throwable throwable) {
                // A failed create or bind is logged and the holder is not offered to the cache.
                Logger.e(TAG, "bind error pos = " + adapterPosition);
                Logger.printStackTrace(TAG, throwable);
            } finally {
                MainTaskManager.end(viewHolder);
            }

        } else {
            // Reached when the translated position falls outside the adapter; handleMessage
            // catches and logs it.
            throw new IndexOutOfBoundsException("handleCreateViewHolder position index = " + adapterPosition);
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (Logger.isDebug) {
                Logger.d(TAG, "onScroll=" + dy);
            }
            // A dy of 0, as on a layout pass, counts as downward and prefetches below the last
            // visible item.
            if (dy >= 0) {
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                fetch(lastVisibleItemPosition, 1, mPrefetchCount);
            } else {
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                fetch(firstVisibleItemPosition, -1, mPrefetchCount);
            }
        }
    };


    @Override
    public void setLog(ILog log) {
        Logger.setLogCallback(log);
    }

    /**
     * Updates both the count sent with each fetch and the cache's capacity.
     */
    public void setPrefetchCount(int count) {
        mPrefetchCount = count;
        mPrefetchViewCache.setCacheCount(count);
    }


    //针对并行加载的补丁
    //把预加载线程的Looper替换成主线程的
    private static Field sThreadLocalFiled;
    private static Object sThreadLocal;
    private static boolean isCloneMainLooper = false;

    /**
     * Posts to the prefetch thread so the hook runs on that thread rather than the caller's.
     */
    public void initCloneMainThread() {
        if (isCloneMainLooper) {
            return;
        }
        isCloneMainLooper = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                hookThreadLocalToMain();
            }
        });
    }

    /**
     * Sets Looper's thread-local on the prefetch thread to the main looper, so code there that
     * asks for its looper, such as a Handler built without arguments, gets the main one;
     * reflection failures are ignored and the thread keeps its own looper.
     */
    private static void hookThreadLocalToMain() {
        try {
            Field sThreadLocalFiled = Looper.class.getDeclaredField("sThreadLocal");
            sThreadLocalFiled.setAccessible(true);
            ThreadLocal<Looper> sThreadLocal = (ThreadLocal<Looper>) sThreadLocalFiled.get(null);
            sThreadLocal.set(Looper.getMainLooper());
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

}
