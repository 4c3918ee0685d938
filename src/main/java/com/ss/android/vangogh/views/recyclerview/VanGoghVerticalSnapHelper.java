/*
 * Snaps a vertically scrolling list to configured anchor items when a fling starts or a scroll
 * settles. It installs itself as the list's fling listener and adds a scroll listener, so both
 * paths run findTargetSnapPosition. That method turns the first visible item into a content
 * offset, predicts where the motion would stop, and lets processAnchors pick a top anchor, the
 * bottom anchor, the BEFORE_BOTTOM sentinel or no snap. A chosen position is reached by a custom
 * smooth scroller whose final offset comes from calculateDistanceToFinalSnap. setAnchors may be
 * called at any time, because the anchors are read again on each snap.
 */
package com.ss.android.vangogh.views.recyclerview;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持anchors
 * setAnchors接口允许设置界面中特定节点位置
 */
public class VanGoghVerticalSnapHelper extends RecyclerView.OnFlingListener {

    /**
     * Milliseconds to travel one inch in calculateSpeedPerPixel, so larger values make the smooth
     * scroll slower.
     */
    private static final float MILLISECONDS_PER_INCH = 60f;
    private static final String TAG = "VanGoghVerticalSnapHelper";
    /**
     * Sentinel returned by processAnchors and kept distinct from RecyclerView.NO_POSITION (-1);
     * callers replace it with the last item and set isBeforeBottom.
     */
    private static final int BEFORE_BOTTOM = -2;

    /**
     * Adapter positions of the top anchors, checked in list order, so the first match wins.
     */
    private final List<Integer> mSuckTopPos = new ArrayList<>();
    /**
     * Adapter position of the single bottom anchor; -1 (NO_POSITION) disables it.
     */
    private int mSuckBottomPos = -1;
    @Nullable
    private OrientationHelper mVerticalHelper;
    private VanGoghRecyclerView mRecyclerView;
    private Scroller mGravityScroller;
    private VanGoghLayoutManager mLayoutManager;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling settles, including after a drag that ended without a fling, snap
            // using the last touch direction.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snapToTargetExistingView();
            }
        }
    };

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
        // Returning false lets RecyclerView run its normal fling; true means a snap scroll
        // replaced it.
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity)
                && snapFromFling(((VanGoghLayoutManager) layoutManager), velocityX, velocityY);
    }

    /**
     * 设置anchors
     * @param topPositions 吸顶
     * @param bottomPos 吸底，只能有一个，设置为-1标识不需要
     */
    public void setAnchors(List<Integer> topPositions, int bottomPos) {
        // The positions are copied into the helper's own list, so later changes to the caller's
        // list have no effect; a null list just clears the top anchors.
        mSuckTopPos.clear();
        if (topPositions != null) {
            mSuckTopPos.addAll(topPositions);
        }
        mSuckBottomPos = bottomPos;
    }

    /**
     * @throws IllegalStateException if another {@link android.support.v7.widget.RecyclerView.OnFlingListener} is already attached to the given
     *                               {@link RecyclerView}.
     * @see RecyclerView#setOnFlingListener(RecyclerView.OnFlingListener)
     */
    public void attachToRecyclerView(@Nullable VanGoghRecyclerView recyclerView)
            throws IllegalStateException {
        // Re-attaching the same view does nothing, which avoids adding a second scroll listener
        // and the exception in setupCallbacks.
        if (mRecyclerView == recyclerView) {
            return; // nothing to do
        }
        // Unregisters from the previous view so that view no longer triggers snaps.
        if (mRecyclerView != null) {
            destroyCallbacks();
        }
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            setupCallbacks();
            // Used only to predict fling distance; it never moves the view.
            mGravityScroller = new Scroller(mRecyclerView.getContext(),
                    new DecelerateInterpolator());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupCallbacks() throws IllegalStateException {
        // Checked before the scroll listener is added, so a conflict fails before anything is
        // registered.
        if (mRecyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setOnFlingListener(this);
    }

    private void destroyCallbacks() {
        mRecyclerView.removeOnScrollListener(mScrollListener);
        mRecyclerView.setOnFlingListener(null);
    }

    private int[] calculateScrollDistance(int velocityX, int velocityY) {
        int[] outDist = new int[2];
        // Simulates a fling from the origin with unbounded limits, so the final X and Y are the
        // distances this velocity would travel under the scroller's friction.
        mGravityScroller.fling(0, 0, velocityX, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        outDist[0] = mGravityScroller.getFinalX();
        outDist[1] = mGravityScroller.getFinalY();
        return outDist;
    }

    private boolean snapFromFling(@NonNull VanGoghLayoutManager layoutManager, int velocityX,
                                  int velocityY) {
        // NO_POSITION makes onFling return false; BEFORE_BOTTOM is turned into the last item.
        int targetPos = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPos == RecyclerView.NO_POSITION) {
            return false;
        }
        MyLinearSmoothScroller linearSmoothScroller =
                new MyLinearSmoothScroller(layoutManager);
        if (targetPos == BEFORE_BOTTOM) {
            linearSmoothScroller.isBeforeBottom = true;
            targetPos = layoutManager.getItemCount() - 1;
        }
        linearSmoothScroller.setTargetPosition(targetPos);
        layoutManager.startSmoothScroll(linearSmoothScroller);
        return true;
    }

    private void snapToTargetExistingView() {
        System.nanoTime();
        if (mRecyclerView == null) {
            return;
        }
        VanGoghLayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The last touch orientation stands in for velocityY, with no X velocity. Its sign picks
        // the downward or upward rules in processAnchors, and zero matches no rule, so there is no
        // snap.
        int orientation = mRecyclerView.getLastTouchOrientation();
        int targetPos = findTargetSnapPosition(layoutManager, 0, orientation);
        mRecyclerView.resetLastTouchOrientation();

        if (targetPos == RecyclerView.NO_POSITION) {
            return;
        }
        MyLinearSmoothScroller linearSmoothScroller =
                new MyLinearSmoothScroller(layoutManager);
        if (targetPos == BEFORE_BOTTOM) {
            linearSmoothScroller.isBeforeBottom = true;
            targetPos = layoutManager.getItemCount() - 1;
        }
        linearSmoothScroller.setTargetPosition(targetPos);
        layoutManager.startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Calculates the vector needed to scroll the given targetView to the desired position.
     *
     * @return The vector needed to scroll to move the target view to the desired position.
     */
    public int[] calculateDistanceToFinalSnap(
            @NonNull VanGoghLayoutManager layoutManager, @NonNull View targetView, boolean beforeBottom) {
        int[] out = new int[2];

        if (layoutManager.canScrollVertically()) {
            int bottomPlatform = 0;
            // Only for the last item when BEFORE_BOTTOM was chosen: subtracting the list height
            // stops the scroll with that item's top at the list's bottom edge instead of its top
            // edge.
            if (layoutManager.getPosition(targetView) == layoutManager.getItemCount() - 1 && beforeBottom) {
                bottomPlatform = -mRecyclerView.getHeight();
            }
            // The decorated start is the item's top relative to the list, so scrolling by it
            // brings that top to the list's top edge; for example, a top at 300 scrolls 300 px.
            out[1] = getVerticalHelper(layoutManager)
                    .getDecoratedStart(targetView) + bottomPlatform;
        } else {
            out[1] = 0;
        }

        return out;
    }

    private int findTargetSnapPosition(@NonNull VanGoghLayoutManager layoutManager, int velocityX,
                                       int velocityY) {
        int itemCount = layoutManager.getItemCount();
        // With an empty adapter, or no scroll vector toward the end, there is no snap.
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        View currentView;
        PointF vectorForEnd = layoutManager.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }

        if (layoutManager.canScrollVertically()) {
            int position;

            VanGoghLayoutManager.ItemSize[] sizes = layoutManager.getSizes();
            position = layoutManager.findFirstVisibleItemPosition();
            currentView = layoutManager.findViewByPosition(position);
            int currTop = 0;
            // Sums the heights of items 0 through position inclusive, which gives the content
            // offset of the first visible item's bottom. Subtracting that view's on-screen bottom
            // gives the offset of the list's top within the whole content. For example, heights
            // 100, 200, 300 with item 1 visible first and its bottom at 150 give 300 − 150 = 150.
            // sizes needs an entry for each position up to position.
            for (int i = 0; i <= position; ++i) {
                currTop += sizes[i].height;
            }
            currTop -= getVerticalHelper(layoutManager).getDecoratedEnd(currentView);
            // The predicted content offset of the list's top once the fling stops.
            int targetTop = currTop + calculateScrollDistance(velocityX, velocityY)[1];
            int anchorPosition = processAnchors(layoutManager, currTop, targetTop, velocityY);
            if (anchorPosition != -1) {
                return anchorPosition;
            }
        }
        // Layouts that cannot scroll vertically never snap.
        return RecyclerView.NO_POSITION;
    }

    private int processAnchors(@NonNull VanGoghLayoutManager layoutManager, int currTop, int targetTop, int velocityY) {
        // A quarter of the list height is the tolerance for snapping onto an anchor.
        int topSnapHeight = mRecyclerView.getHeight() / 4; // 吸顶/吸底阈值
        int viewHeight = mRecyclerView.getHeight();
        VanGoghLayoutManager.ItemSize[] sizes = layoutManager.getSizes();

        boolean bottomTouched = false;
        int bottomBase = 0;
        int newSuckBottom = -1;
        if (mSuckBottomPos != RecyclerView.NO_POSITION) {
            // bottomBase becomes the content offset of the bottom anchor's top edge.
            for (int i = 0; i < mSuckBottomPos; ++i) {
                bottomBase += sizes[i].height;
            }

            // 向下惯性
            if (velocityY > 0) {
                // In a downward fling, currTop in [bottomBase − viewHeight, bottomBase) means the
                // anchor's top is now inside the list. With viewHeight 800 (threshold 200) and
                // bottomBase 2000, currTop 1300 with targetTop 1500 (≥ 1400) snaps to the anchor,
                // while targetTop 1300 gives BEFORE_BOTTOM.
                if (currTop < bottomBase && currTop >= bottomBase - viewHeight) {
                    if (targetTop >= bottomBase - viewHeight + topSnapHeight) {
                        newSuckBottom = mSuckBottomPos;
                        bottomTouched = true;
                    } else if (targetTop > bottomBase - viewHeight && targetTop < bottomBase - viewHeight + topSnapHeight) {
                        newSuckBottom = BEFORE_BOTTOM;
                        bottomTouched = true;
                    }
                } else if (currTop < bottomBase - viewHeight && targetTop >= bottomBase - viewHeight) {
                    newSuckBottom = BEFORE_BOTTOM;
                    bottomTouched = true;
                }
            }
            // 向上惯性
            if (velocityY < 0) {
                // In an upward fling, while the anchor's top is inside or above the list, stopping
                // less than a quarter height above bottomBase returns to the anchor. Any other
                // stop gives BEFORE_BOTTOM.
                if (currTop > bottomBase - viewHeight) {
                    if (targetTop > bottomBase - topSnapHeight) {
                        newSuckBottom = mSuckBottomPos;
                        bottomTouched = true;
                    } else if (targetTop <= bottomBase - topSnapHeight) {
                        newSuckBottom = BEFORE_BOTTOM;
                        bottomTouched = true;
                    }
                }
            }
        }

        // Top anchors are tested only when no bottom rule matched, so the bottom anchor takes
        // precedence.
        if (!bottomTouched && mSuckTopPos.size() > 0) {
            for (int topPos : mSuckTopPos) {
                int base = 0;
                for (int i = 0; i < topPos; ++i) {
                    base += sizes[i].height;
                }

                // With a bottom anchor set, any top anchor lying within the last screen before it
                // is skipped.
                if (mSuckBottomPos != RecyclerView.NO_POSITION) {
                    if (base > bottomBase - viewHeight) {
                        continue;
                    }
                }
                int height = sizes[topPos].height;
                // Downward: a top anchor at or below the current top is taken if the fling stops
                // between a quarter height before it and the end of that item.
                if (0 < velocityY && currTop <= base) {
                    if (targetTop >= base - topSnapHeight && targetTop < base + height) {
                        return topPos;
                    }
                }

                // Upward: the mirror case, from one item height before the anchor to a quarter
                // height after it.
                if (0 > velocityY && currTop >= base) {
                    if (targetTop >= base - height && targetTop < base + topSnapHeight) {
                        return topPos;
                    }
                }
            }
        }

        // -1 means no snap when nothing matched, including a zero velocity.
        return newSuckBottom;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(@NonNull VanGoghLayoutManager layoutManager) {
        // The helper is rebuilt only when the layout manager changes, so repeated snaps reuse it.
        if (mVerticalHelper == null || mLayoutManager != layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            mLayoutManager = layoutManager;
        }
        return mVerticalHelper;
    }

    private class MyLinearSmoothScroller extends LinearSmoothScroller {
        private final String TAG = MyLinearSmoothScroller.class.getSimpleName();

        private final int MIN_DECELERATION_DURATION = 270;

        private final VanGoghLayoutManager layoutManager;

        private boolean isBeforeBottom;

        MyLinearSmoothScroller(VanGoghLayoutManager layoutManager) {
            super(mRecyclerView.getContext());
            this.layoutManager = layoutManager;
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            // isBeforeBottom decides whether the last item stops at the list's bottom edge instead
            // of its top edge.
            int[] snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView, isBeforeBottom);
            final int dx = snapDistances[0];
            final int dy = snapDistances[1];
            int minDistance = (int) Math.max(Math.abs(dx), Math.abs(dy));
            // The duration uses the larger axis distance and lasts at least
            // MIN_DECELERATION_DURATION milliseconds.
            final int time = calculateTimeForDeceleration(minDistance);
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }

        @Override
        protected float calculateSpeedPerPixel
                (DisplayMetrics displayMetrics) {
            // Milliseconds per pixel; at 480 dpi this is 60 / 480 = 0.125.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            // Even very short snaps take at least 270 ms.
            return Math.max(MIN_DECELERATION_DURATION, super.calculateTimeForDeceleration(dx));
        }
    }
}
