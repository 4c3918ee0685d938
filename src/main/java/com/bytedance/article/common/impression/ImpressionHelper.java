/*
 * Decides whether a view is visible on screen and turns changes in that state into Impression
 * callbacks. Window attachment, visibility changes, view-tree scroll events and explicit bind,
 * pause and resume calls all lead to computeVisibility or performDetach, which update
 * mIsVisibleToUser and call invokeListeners only on a change. Becoming visible can be delayed by
 * the impression's minimum duration before the impression listener fires. A detach right after
 * onDataRefreshed is deferred 300 ms, so a quick reattach does not end visibility. Tasks are
 * posted to a main-looper Handler and so run on the main thread.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.article.common.impression.utils.ContextUtil;

/**
 * ImpressionView 的具体实现逻辑类。
 */
@TargetApi(3)
public class ImpressionHelper {

    /**
     * Cleared and re-fetched on each computeVisibility pass, and cached only within that pass.
     */
    private View mRootView;
    private View mImpressionView;
    /**
     * Size of the activity content view, or of the display when none is found, used as the
     * on-screen area in the visibility test.
     */
    private int mContentWidth;
    private int mContentHeight;
    private Handler mHandler;

    private Impression mImpression;

    private boolean mIsAttached;
    /**
     * Last state reported to listeners; the compute and detach paths notify only when it changes.
     */
    private boolean mIsVisibleToUser;
    private boolean mAddedOnScrollChangedListener = false;

    /**
     * Only level 0 reacts to view visibility changes; levels 0 and 2 also react to pauseImpression
     * and resumeImpression.
     */
    @ImpressionManager.MonitorLevel
    private int mMonitorLevel = 0;

    /**
     * One-shot flag armed by onDataRefreshed and consumed by the next performDetach.
     */
    private boolean mTemporaryIgnoreViewDetached;
    /**
     * True while a deferred detach waits to run, so further detaches do not repost it.
     */
    private boolean mIsPendingDetached;

    private static final int DELAY_CHECK_DETACH_INTERVAL = 300;

    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener
            = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            computeVisibility();
        }
    };


    /**
     * Posted with the impression's minimum duration and removed on every invokeListeners call, so
     * hiding the view before the delay ends cancels the impression.
     */
    private Runnable mPendingImpressionTask = new Runnable() {
        @Override
        public void run() {
            invokeImpressionListener();
        }
    };

    private Runnable mPendingCheckDetachTask = new Runnable() {
        @Override
        public void run() {
            // Clears the pending flag first, so performDetach finishes the detach instead of
            // returning early.
            mIsPendingDetached = false;
            performDetach();
        }
    };

    /**
     * Starts or pauses the impression's duration timer; it is notified after the impression's own
     * visibility listener.
     */
    private OnVisibilityChangedListener mImpressionVisibilityChangedListener
            = new OnVisibilityChangedListener() {
        @Override
        public void onVisibilityChanged(boolean isVisibleToUser) {
            if (mImpression != null && mImpression.needRecordDuration()) {
                if (isVisibleToUser) {
                    mImpression.start();
                } else {
                    mImpression.pause();
                }
            }
        }
    };

    public ImpressionHelper(@NonNull View impressionView) {
        mImpressionView = impressionView;

        mHandler = new Handler(Looper.getMainLooper());

        recomputeContentSize();
    }

    public void computeVisibility() {
        // A hidden view, a view with no parent, or a view with a hidden ancestor is treated as
        // detached, which also reports it invisible.
        boolean isVisible = mImpressionView.getVisibility() == View.VISIBLE
                && mImpressionView.getParent() != null
                && mImpressionView.isShown();
        if (!isVisible) {
            performDetach();
            return;
        }
        // A disabled impression leaves the current state untouched and reports nothing.
        if (!isImpressionEnabled()) {
            return;
        }

        Rect visibleRect = new Rect();
        boolean isViewable = false;
        boolean isPartiallyVisible = false;
        try {
            // A failure while measuring leaves the view counted as not visible.
            isPartiallyVisible = mImpressionView.getGlobalVisibleRect(visibleRect);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (isPartiallyVisible) {
            int viewTop = visibleRect.top;
            int viewBottom = visibleRect.bottom;
            int viewLeft = visibleRect.left;
            int viewRight = visibleRect.right;

            // 每次都重新获取根视图
            mRootView = null;
            // The visible rect must overlap both the root view's bounds and the content area; an
            // edge exactly at 0 counts as off screen.
            if (viewBottom > 0 && viewBottom > getRootViewInner().getTop()
                    && viewTop < mContentHeight
                    && viewTop < getRootViewInner().getBottom()
                    && viewRight > 0 && viewRight > getRootViewInner().getLeft()
                    && viewLeft < mContentWidth && viewLeft <= getRootViewInner().getRight()) {
                // 阈值大于0.0f时要求可见比例超过阈值，默认为0.0f
                float minViewabilityPercentage = mImpression != null ? mImpression.mMinViewablityPercentage : 0.0f;
                // The smaller of the width and height ratios must exceed the threshold: a 200x100
                // view showing 200x40 gives min(1.0, 0.4) = 0.4, which fails a threshold of 0.5.
                if (minViewabilityPercentage > 0.0f) {
                    isViewable = Math.min((float) visibleRect.width() / mImpressionView.getWidth(),
                            (float) visibleRect.height() / mImpressionView.getHeight()) > minViewabilityPercentage;
                } else {
                    isViewable = true;
                }
            }
        }

        // Only a change of state notifies, so repeated scroll callbacks while the view stays
        // visible fire nothing.
        if (mIsVisibleToUser != isViewable) {
            mIsVisibleToUser = isViewable;
            invokeListeners(isViewable);
        }
    }

    /**
     * With no impression bound, tracking counts as enabled.
     */
    private boolean isImpressionEnabled() {
        if (mImpression != null) {
            return mImpression.isImpressionEnabled();
        }
        return true;
    }

    private View getRootViewInner() {
        if (mRootView == null) {
            mRootView = mImpressionView.getRootView();
        }
        return mRootView;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        recomputeContentSize();
    }

    /**
     * Falls back to the display size when the view yields no activity or the activity has no
     * content view.
     */
    private void recomputeContentSize() {
        Activity activity = ContextUtil.getActivity(mImpressionView);
        View contentView = null;
        if (activity != null) {
            contentView = activity.findViewById(android.R.id.content);
        }

        if (contentView != null) {
            mContentWidth = contentView.getWidth();
            mContentHeight = contentView.getHeight();
        } else {
            mContentWidth = mImpressionView.getResources().getDisplayMetrics().widthPixels;
            mContentHeight = mImpressionView.getResources().getDisplayMetrics().heightPixels;
        }
    }

    private void addOnScrollChangedListener() {
        // Keeps the scroll listener from being registered twice on the same observer.
        if (!mAddedOnScrollChangedListener) {
            mAddedOnScrollChangedListener = true;
            mImpressionView.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
        }
    }

    private void removeOnScrollChangedListener() {
        if (mAddedOnScrollChangedListener) {
            mAddedOnScrollChangedListener = false;
            mImpressionView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        }
    }

    public void onAttachedToWindow() {
        addOnScrollChangedListener();
        performAttach();
    }

    public void onDetachedFromWindow() {
        removeOnScrollChangedListener();
        performDetach();
    }

    public void onStartTemporaryDetach() {
        removeOnScrollChangedListener();
        performDetach();
    }

    public void onFinishTemporaryDetach() {
        addOnScrollChangedListener();
        performAttach();
    }

    /**
     * 调用此方法时不要自己添加mOnScrollChangedListener，可以考虑放到onAttachToWindow中
     */
    private void performAttach() {
        // Reattaching cancels any deferred detach, so a view reattached within 300 ms after
        // onDataRefreshed never reports invisible.
        mIsAttached = true;
        mHandler.removeCallbacks(mPendingCheckDetachTask);
        mIsPendingDetached = false;
        mTemporaryIgnoreViewDetached = false;
        // Skips recomputation when already visible; the scroll listener handles later changes.
        if (!mIsVisibleToUser) {
            computeVisibility();
        }
    }

    /**
     * 调用此方法时不要自己删除mOnScrollChangedListener，可以考虑放到onDetachFromWindow中
     */
    private void performDetach() {
        // Marked detached at once, even when the invisible report is deferred.
        mIsAttached = false;
        if (mIsPendingDetached) {
            return;
        }

        mHandler.removeCallbacks(mPendingCheckDetachTask);
        // Example: onDataRefreshed and then a detach post the task here; if no attach comes within
        // 300 ms, the task reruns this method with both flags false and sends the invisible
        // report.
        if (mTemporaryIgnoreViewDetached) {
            mHandler.postDelayed(mPendingCheckDetachTask, DELAY_CHECK_DETACH_INTERVAL);
            mTemporaryIgnoreViewDetached = false;
            mIsPendingDetached = true;
            return;
        }

        if (mIsVisibleToUser) {
            mIsVisibleToUser = false;
            invokeListeners(mIsVisibleToUser);
        }
    }

    public void onVisibilityChanged(int visibility) {
        // Needs both the reported visibility and isShown, since an ancestor can still be hidden.
        if (visibility == View.VISIBLE && mImpressionView.isShown()) {
            addOnScrollChangedListener();
            // At other monitor levels this only toggles the scroll listener; state then changes
            // through scrolling or explicit pause and resume.
            if (mMonitorLevel == 0) {
                if (!mIsVisibleToUser) {
                    computeVisibility();
                }
            }
        } else {
            removeOnScrollChangedListener();
            if (mMonitorLevel == 0) {
                if (mIsVisibleToUser) {
                    mIsVisibleToUser = false;
                    invokeListeners(false);
                }
            }
        }
    }

    private void invokeListeners(boolean isVisibleToUser) {
        if (!isImpressionEnabled()) {
            return;
        }

        // Any pending delayed impression is cancelled on each transition, in either direction.
        mHandler.removeCallbacks(mPendingImpressionTask);
        if (mImpression != null && isVisibleToUser) {
            // A duration of 0 fires at once; otherwise the impression fires only if the view stays
            // visible that many milliseconds.
            if (mImpression.mMinViewablityDuration == 0) {
                invokeImpressionListener();
            } else {
                mHandler.postDelayed(mPendingImpressionTask, mImpression.mMinViewablityDuration);
            }
        } else {
            // The invisible notification is immediate; the impression's own listener runs before
            // the duration timer.
            if (mImpression != null && mImpression.mOnVisibilityChangedListener != null ) {
                mImpression.mOnVisibilityChangedListener.onVisibilityChanged(isVisibleToUser);
            }
            if (mImpressionVisibilityChangedListener != null) {
                mImpressionVisibilityChangedListener.onVisibilityChanged(isVisibleToUser);
            }
        }
    }

    private void invokeImpressionListener() {
        if (mImpression != null) {
            if (mImpression.mOnVisibilityChangedListener != null) {
                mImpression.mOnVisibilityChangedListener.onVisibilityChanged(true);
            }
            if (mImpression.mOnImpressionListener != null) {
                // Passes true only for the first impression of this Impression object, since the
                // flag is stored on that object.
                mImpression.mOnImpressionListener.onImpression(!mImpression.mHasFirstImpressionInvoked);
                mImpression.mHasFirstImpressionInvoked = true;
            }

            if (mImpressionVisibilityChangedListener != null) {
                mImpressionVisibilityChangedListener.onVisibilityChanged(true);
            }

            // An impression with no listeners and no duration to record has nothing more to
            // report. It is disabled after one impression and the state is reset, so later passes
            // stop early.
            if (!mImpression.needRecordDuration()
                    && mImpression.mOnImpressionListener == null
                    && mImpression.mOnVisibilityChangedListener == null) {
                mImpression.setImpressionEnabled(false);
                mIsVisibleToUser = false;
            }
        }
    }

    public void bindImpression(Impression impression) {
        // Rebinding the same object skips this block but still recomputes visibility below.
        if (mImpression != impression) {
            if (mIsVisibleToUser) {
                if (mImpression != null && mImpression.mOnVisibilityChangedListener != null) {
                    mImpression.mOnVisibilityChangedListener.onVisibilityChanged(false);
                }
                // Runs while mImpression still refers to the old impression, so it is the old
                // one's duration timer that pauses.
                mImpressionVisibilityChangedListener.onVisibilityChanged(false);
                mIsVisibleToUser = false;
            }

            mImpression = impression;
            // The new impression's monitor level replaces the old one; null resets it to 0.
            mMonitorLevel = impression != null ? mImpression.mMonitorLevel : 0;
        }

        computeVisibility();
    }

    public void resumeImpression() {
        if (mImpression != null) {
            // Cleared before recomputing, so the impression is no longer marked paused when
            // visibility is reported again.
            mImpression.setInitiativePaused(false);
        }

        if (mMonitorLevel == 0 || mMonitorLevel == 2) {
            computeVisibility();
        }
    }

    public void pauseImpression() {
        if (mMonitorLevel == 0 || mMonitorLevel == 2) {
            if (mIsVisibleToUser) {
                // Reports invisible before the impression is marked paused.
                invokeListeners(false);
                mIsVisibleToUser = false;
            }
        }

        if (mImpression != null) {
            mImpression.setInitiativePaused(true);
        }
    }

    public void onDataRefreshed() {
        // Arms a deferral for the next detach only; performAttach or that detach clears it.
        mTemporaryIgnoreViewDetached = true;
    }

    public boolean isAttached() {
        return mIsAttached;
    }
}
