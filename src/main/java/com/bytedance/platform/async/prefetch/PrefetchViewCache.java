/*
 * Hands RecyclerView ViewHolders built ahead of time, kept in two bounded deques: one filled
 * through offerBottom for downward scrolling and one through offerTop for upward. Offers are
 * accepted only while allowCache is set, and disallowCache empties both queues. A lookup picks the
 * queue by the prefetch manager's direction and serves only when the visible edge has moved past
 * the last recorded edge. It polls for a holder matching position and type and returns its
 * itemView only after further checks pass. Offers, clears and lookups synchronize on one static
 * lock shared by every instance.
 */
package com.bytedance.platform.async.prefetch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Deque;

/**
 * 插入到{@link RecyclerView.Recycler} ViewHolder获取链条的顶部。
 * 当从LayoutManager中获取位置时，会优先尝试从PrefetchViewCache中进行获取。如果查询不到，会使用{@link RecyclerView.RecycledViewPool}进行填充
 */
public class PrefetchViewCache extends RecyclerView.ViewCacheExtension {

    private static final String TAG = "PrefetchViewCache";
    private static final Object sLock = new Object();

    /**
     * Both hold 5 by default until setCacheCount replaces them.
     */
    private Deque<Holder> mBottomQueue = new LimitQueue<>(5);
    private Deque<Holder> mTopQueue = new LimitQueue<>(5);

    private LinearLayoutManager mLayoutManager;
    private IPrefetchManager mPrefetchManager;
    /**
     * -2 lies below any value findLastVisibleItemPosition returns, including -1, so the first
     * downward lookup passes; topEdge stays -2 until a downward lookup raises it, and until then
     * every upward lookup returns null.
     */
    private int bottomEdge = -2;
    private int topEdge = -2;
    //控制是否可以缓存ViewHolder,默认不可以
    private volatile boolean allowCache;

    PrefetchViewCache(LinearLayoutManager layoutManager, IPrefetchManager prefetchManager) {
        mLayoutManager = layoutManager;
        mPrefetchManager = prefetchManager;
    }

    /**
     * The queues are replaced, not resized, so any held holders are dropped.
     */
    void setCacheCount(int cacheCount) {
        mBottomQueue = new LimitQueue<>(cacheCount);
        mTopQueue = new LimitQueue<>(cacheCount);
    }


    void allowCache() {
        allowCache = true;
    }

    void disallowCache() {
        allowCache = false;
        clearBottom();
        clearTop();
    }

    void offerBottom(RecyclerView.ViewHolder viewHolder, int position) {
        if (!allowCache) {
            return;
        }

        synchronized (sLock) {
            mBottomQueue.offer(new Holder(viewHolder, position));
        }
    }

    void offerTop(RecyclerView.ViewHolder viewHolder, int position) {
        if (!allowCache) {
            return;
        }

        synchronized (sLock) {
            mTopQueue.offer(new Holder(viewHolder, position));
        }
    }

    int getBottomLastPosition() {
        synchronized (sLock) {
            return mBottomQueue.isEmpty() ? 0 : mBottomQueue.peekLast().position;
        }
    }

    /**
     * An empty top queue reports Integer.MAX_VALUE, and an empty bottom queue reports 0, the far
     * end of each direction.
     */
    int getTopLastPosition() {
        synchronized (sLock) {
            return mTopQueue.isEmpty() ? Integer.MAX_VALUE : mTopQueue.peekLast().position;
        }
    }

    void clearBottom() {
        synchronized (sLock) {
            mBottomQueue.clear();
        }
    }

    void clearTop() {
        synchronized (sLock) {
            mTopQueue.clear();
        }
    }

    /**
     * Type is read once at offer time, which is why the lookup rechecks the holder's current type.
     */
    static class Holder {

        private RecyclerView.ViewHolder mViewHolder;
        private int position;
        private int type;

        public Holder(RecyclerView.ViewHolder viewHolder, int position) {
            this.mViewHolder = viewHolder;
            this.position = position;
            this.type = viewHolder.getItemViewType();
        }
    }

    /**
     * 按滑动方向从对应队列中查找position和viewType都匹配的预加载ViewHolder，
     * 校验通过后返回其itemView，否则返回null。
     */
    @Override
    public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int viewType) {
        if (!allowCache) {
            if (Logger.isDebug) {
                Logger.d(TAG, "cache disallow  when get position = " + position);
            }
            return null;
        }

        Holder result = null;
        int last = mLayoutManager.findLastVisibleItemPosition();
        int first = mLayoutManager.findFirstVisibleItemPosition();

        if (mPrefetchManager.getDirection() >= 0) {//下滑
            // Example: bottomEdge 5 with last visible 5 returns null; last visible 6 raises
            // bottomEdge to 6 and goes on to the queue.
            if (last <= bottomEdge) {
                return null;
            } else {
                bottomEdge = last;
                if (first > topEdge) {
                    topEdge = first;
                }
            }
            synchronized (sLock) {
                // The bottom queue is read as ascending from first to last; a position outside
                // that span is a miss that leaves the queue untouched.
                if (!mBottomQueue.isEmpty()
                        && position <= mBottomQueue.peekLast().position
                        && position >= mBottomQueue.peekFirst().position) {//放过没有的数据
                    // Polling consumes every entry ahead of the match: with positions 7, 8, 9 and
                    // a request for 8, 7 is dropped, 8 is returned and 9 stays. With no match the
                    // queue ends up empty.
                    while (!mBottomQueue.isEmpty()) {
                        Holder item = mBottomQueue.poll();
                        if (null != item && item.type == viewType && position == item.position) {
                            result = item;
                            if (Logger.isDebug) {
                                Logger.d(TAG, "pos=" + position + ",type=" + viewType);
                            }
                            break;
                        }
                    }
                }
            }
        } else if (mPrefetchManager.getDirection() < 0) {//上滑
            // Upward, bottomEdge can only fall, and the lookup goes on only when the first visible
            // position moved above topEdge; topEdge 10 and first 8 sets topEdge to 8 and
            // continues.
            if (last < bottomEdge) {
                bottomEdge = last;
            }
            if (first >= topEdge) {
                return null;
            } else {
                topEdge = first;
            }
            synchronized (sLock) {
                // The top queue is read as descending, so the request must lie between its last,
                // lowest, and first, highest, positions.
                if (!mTopQueue.isEmpty()
                        && position >= mTopQueue.peekLast().position
                        && position <= mTopQueue.peekFirst().position) {//放过没有的数据
                    while (!mTopQueue.isEmpty()) {
                        Holder item = mTopQueue.poll();
                        if (null != item && item.type == viewType && position == item.position) {
                            result = item;
                            if (Logger.isDebug) {
                                Logger.d(TAG, "find top queue position = %s type = %s", position, viewType);
                            }
                            break;
                        }
                    }
                }
            }
        }

        //检验结果
        if (null != result) {
            if (Logger.isDebug) {
                Logger.d(TAG, "cache return,position = %s", position);
            }
            // A matched holder is still rejected when its bound data fails the manager's check,
            // when it is a NopViewHolder, when its current type differs, or when setFromAsync
            // refuses it; each outcome logs its own event code.
            if (!mPrefetchManager.verifyData(position, PrefetchHelper.getData(result.mViewHolder))) {
                result = null;
                Logger.onEvent("async-prefetch", null, 6);
            } else if (result.mViewHolder instanceof NopViewHolder) {
                result = null;
                Logger.onEvent("async-prefetch", null, 5);
                Logger.i("async-prefetch", "not support async type = %s", viewType);
            } else if (result.mViewHolder.getItemViewType() == viewType) {
                if (PrefetchHelper.setFromAsync(result.mViewHolder)) {
                    Logger.onEvent("async-prefetch", null, 0);
                } else {
                    Logger.onEvent("async-prefetch", null, 7);
                    result = null;
                }
            } else {
                Logger.onEvent("async-prefetch", null, 4);
                result = null;
            }
        } else {
            if (Logger.isDebug) {
                Logger.d(TAG, "cache return null,position = %s", position);
            }
            // A miss logs one code for a downward lookup at position 6 or below and another for
            // every other miss.
            if (mPrefetchManager.getDirection() >= 0 && position <= 6) {
                Logger.onEvent("async-prefetch", null, 1);
            } else {
                Logger.onEvent("async-prefetch", null, 2);
            }
        }

        return result == null ? null : result.mViewHolder.itemView;
    }
}
