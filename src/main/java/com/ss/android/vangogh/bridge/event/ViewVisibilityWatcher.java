/*
 * Tracks whether a view is on screen and tells a listener when an impression starts (onShow,
 * flagged on the first time) and when it ends (onShowOver). Nothing happens until observerView is
 * called. That call registers a lifecycle observer on the first LifecycleOwner found in the view's
 * context chain and adds a pre-draw listener each time the view is attached. On each pre-draw
 * pass, visibility is judged either by a non-empty global visible rect or by intersection with the
 * impression rect. mIsShown makes the callbacks fire only on a change of state. Detaching the view
 * or calling pauseImpression sets a pause flag that skips these checks.
 */
package com.ss.android.vangogh.bridge.event;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ss.android.vangogh.R;

/**
 * 这个类用于监听【View】是否可见
 */
public class ViewVisibilityWatcher {
    /**
     * mIsFirstShow stays true until the first onShow; mIsShown holds the current impression state
     * so callbacks fire only on transitions.
     */
    private boolean mIsFirstShow = true;
    private boolean mIsShown;

    @NonNull
    private View mImpressionView;
    @Nullable
    private Rect mImpressionRect;
    @Nullable
    private ViewVisibleChangedListener mChangedListener;

    // 为true时暂停曝光检测
    private boolean isImpressionPaused = false;

    /**
     * Only stores its arguments; no observation starts until observerView is called.
     */
    public ViewVisibilityWatcher(@NonNull View impressionView,
                                 @Nullable Rect impressionRect,
                                 @Nullable ViewVisibleChangedListener changedListener
    ) {
        this.mImpressionRect = impressionRect;
        this.mImpressionView = impressionView;
        this.mChangedListener = changedListener;
    }

    public void observerView() {

        // LifecycleRegistry replays events up to the current state, so an owner that is already
        // resumed sets mActivityResumed at once. With no owner found, mActivityResumed stays
        // false and onShow is never sent.
        LifecycleOwner owner = getLifecycleOwner(mImpressionView);
        if (owner != null) {
            owner.getLifecycle().addObserver(mLifecycleObserver);
        }
        // The pre-draw listener is added only in the attach callback, which is not invoked for an
        // attachment that happened before this registration.
        mImpressionView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isImpressionPaused = false;
                mImpressionView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                isImpressionPaused = true;
                mImpressionView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
            }
        });
        // Tags the view with this watcher so the watcher can be retrieved from the view, for
        // example to pause or resume impressions.
        mImpressionView.setTag(R.id.visibility_watcher, this);
    }

    /**
     * Only clears the flag; onShow comes from the next pre-draw pass that finds the view visible.
     */
    public void resumeImpression(){
        isImpressionPaused = false;
    }

    public void pauseImpression(){
        // 暂停曝光后，强制设置View不可见
        isImpressionPaused = true;
        // Ends a running impression immediately, so the listener always receives onShowOver before
        // checks stop.
        if (mIsShown) {
            onShowOver();
            mIsShown = false;
        }
    }

    /**
     * One rect instance is reused across every pre-draw pass. The listener always returns true, so
     * drawing is never cancelled.
     */
    private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        Rect rect = new Rect();

        @Override
        public boolean onPreDraw() {

            if (isImpressionPaused) {
                return true;
            }

            if (mImpressionRect == null) {
                return  whenImpressionRectIsNull();
            }

            return whenImpressionRectNotNull();
        }

        private boolean whenImpressionRectIsNull(){
            // In this mode an impression requires both a non-empty visible rect and a resumed
            // lifecycle; losing either ends it.
            if (isVisible(mImpressionView, rect) && mActivityResumed) {
                if (!mIsShown) {
                    onShow();
                    mIsShown = true;
                }
            } else {
                if (mIsShown) {
                    onShowOver();
                    mIsShown = false;
                }
            }

            return true;
        }

        private boolean whenImpressionRectNotNull(){

            // Activity不在前台运行，不监控任何View
            if (!mActivityResumed) {
                return true;
            }

            // ViewTree处于非激活状态时不做处理
            if (!mImpressionView.getViewTreeObserver().isAlive()) {
                return true;
            }

            // View不可见或完全透明时，视为曝光结束
            if (!mImpressionView.isShown() || mImpressionView.getAlpha() == 0) {
                if (mIsShown) {
                    onShowOver();
                }
                mIsShown = false;
                return true;
            }

            // 获取View可见的区域，这个Rect的坐标是以View相对于整个Window的坐标来拟定的
            // 如果View有部分区域不可见，Rect则会被裁剪
            getViewVisibleRect(mImpressionView, rect);

            // 可见区域与曝光区域相交且尚未曝光时，回调onShow
            if (canShow(rect, mImpressionRect) && !mIsShown) {
                onShow();
                mIsShown = true;
            }

            // 可见区域不再与曝光区域相交时，回调onShowOver
            if (!canShow(rect, mImpressionRect) && mIsShown) {
                onShowOver();
                mIsShown = false;
            }

            return true;
        }

        // Top, bottom and right use strict comparisons, but left uses <=. For example, with an
        // impression rect of (0,0,1080,1920), a view whose visible rect starts at left 1080 still
        // counts. An all-zero rect never intersects a rect whose top is 0, because bottom 0 > 0 is
        // false.
        private boolean canShow(@NonNull Rect currentRect, @NonNull Rect mImpressionRect) {
            // 判断当前可见区域是否与曝光区域相交
            int top = currentRect.top;
            int bottom = currentRect.bottom;
            int left = currentRect.left;
            int right = currentRect.right;

            return bottom > mImpressionRect.top
                    && top < mImpressionRect.bottom
                    && right > mImpressionRect.left
                    && left <= mImpressionRect.right;
        }
    };

    /**
     * Starts false and changes only through the lifecycle observer, so without an owner the
     * impression-rect path never gets past its first check.
     */
    private boolean mActivityResumed;

    private LifecycleObserver mLifecycleObserver = new LifecycleObserver() {

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            mActivityResumed = false;

            // While paused, a pause event only clears the resumed flag; pauseImpression has
            // already ended any impression.
            if (isImpressionPaused) {
                return;
            }

            // Activity进入后台时，若处于曝光状态则回调onShowOver
            if (mIsShown) {
                onShowOver();
                mIsShown = false;
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            mActivityResumed = true;
        }
    };

    /**
     * Walks the ContextWrapper chain through getBaseContext and returns the first LifecycleOwner
     * found. It returns null if the chain ends without one.
     */
    private LifecycleOwner getLifecycleOwner(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof LifecycleOwner) {
                return (LifecycleOwner) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Visible means shown in the hierarchy, with a live tree observer and a visible rect of
     * positive width and height.
     */
    private boolean isVisible(View view, Rect rect) {
        getViewVisibleRect(view, rect);
        return view.isShown()
                && view.getViewTreeObserver().isAlive()
                && (rect.bottom - rect.top) > 0
                && (rect.right - rect.left) > 0;
    }

    /**
     * Writes into the caller's rect and zeroes it when getGlobalVisibleRect reports no visible
     * part.
     */
    private void getViewVisibleRect(View view, android.graphics.Rect rect) {
        boolean visible = view.getGlobalVisibleRect(rect);
        if (!visible) {
            rect.left = 0;
            rect.right = 0;
            rect.top = 0;
            rect.bottom = 0;
        }
    }

    /**
     * Passes true on the first call for this watcher and false on every later one.
     */
    private void onShow() {

        if (mChangedListener != null) {
            if (mIsFirstShow) {
                mIsFirstShow = false;
                mChangedListener.onShow(true);
            } else {
                mChangedListener.onShow(false);
            }
        }
    }

    private void onShowOver() {
        if (mChangedListener != null) {
            mChangedListener.onShowOver();
        }
    }

    public interface ViewVisibleChangedListener {
        void onShow(boolean firstShow);

        void onShowOver();
    }
}
