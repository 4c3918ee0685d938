/*
 * Turns view clicks into first, single and double click callbacks using timestamps and a delayed
 * main-thread runnable. A first click opens a doubleTapTimeout window; a second click on the same
 * view inside it calls doDoubleClick, and when handleSingleClick returns true a click with no
 * follow-up gets doSingleClick once the posted runnable fires. onClick, the runnable and the
 * detach listener share focusdView and the two timestamps, and clicking a different view delivers
 * the old view's pending single click at once.
 */
package com.bytedance.ugc.ugcwidget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class UGCOnDoubleClickListener implements View.OnClickListener {

    public abstract void doDoubleClick(View v);

    public static int DEFAULT_DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    public static int DEFAULT_TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    /***
     * 两次点击之间的最小间隔（毫秒），间隔更短的点击会被忽略
     */
    public static int DEFAULT_TAP_SLOP = 40;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ClickRunnable runnable = new ClickRunnable();

    private final OnAttachStateChangeListener attachStateChangeListener = new OnAttachStateChangeListener();

    private View focusdView;

    /**
     * Copied from the static default when each instance is made, so later changes to the static
     * affect only new listeners.
     */
    protected int doubleTapTimeout = DEFAULT_DOUBLE_TAP_TIMEOUT;

    protected int tapTimeout = DEFAULT_TAP_TIMEOUT;

    protected int tapSlop = DEFAULT_TAP_SLOP;

    public boolean handleSingleClick() {
        return false;
    }

    public void doSingleClick(View v) {
    }

    public void doFirstClick(View v) {
    }

    private class ClickRunnable implements Runnable {

        @Override
        public void run() {
            // Recording the handle time makes onClick ignore clicks within tapTimeout of this
            // delivery.
            handleTimeMillis = System.currentTimeMillis();

            View v = focusdView;
            if (v != null && handleSingleClick()) {
                doSingleClick(v);
            }
            //定时器触发后清空点击的 view
            focusdView = null;

        }
    }

    private class OnAttachStateChangeListener implements View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // 如果 移除的是 冲突的焦点的View ， 移除handler runnable
            if (focusdView == view) {
                // Drops the pending single click for the view that left the window.
                handler.removeCallbacks(runnable);
            }
        }
    }

    /*** 点击时间戳和处理时间戳，用于忽略过快的点击事件。
     * 前后点击不是同一个view时重置，同一个view才判定双击*/
    private long clickTimeMillis;

    private long handleTimeMillis;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == null) {
            return;
        }

        // A different view ends the old sequence, and resetting both timestamps to 0 lets the new
        // view's first click pass every check.
        if (this.focusdView != v) {
            if (this.focusdView != null && handleSingleClick()) {
                handler.removeCallbacks(runnable);
                doSingleClick(this.focusdView);

            }

            this.clickTimeMillis = 0;
            this.handleTimeMillis = 0;
            this.focusdView = v;
        }

        long now = System.currentTimeMillis();

        //距上次点击过短，忽略
        if (now < this.clickTimeMillis + tapSlop) {
            // With tapSlop 40 and a first click at 1000, a click at 1030 is dropped here and does
            // not count as a double click.
            return;
        }

        //距上次处理过短，忽略
        if (now < this.handleTimeMillis + tapTimeout) {
            return;
        }

        //双击
        if (now < this.clickTimeMillis + doubleTapTimeout) {
            // With a first click at 1000 and doubleTapTimeout 300, a click at 1200 lands here; the
            // posted runnable stays queued but finds focusdView null, so no single click follows.
            handleTimeMillis = now;
            doDoubleClick(v);
            focusdView = null;
            return;
        }

        this.clickTimeMillis = now;
        doFirstClick(v);
        if (handleSingleClick()) {
            //延时定时器
            v.removeOnAttachStateChangeListener(attachStateChangeListener);
            // Removing first keeps repeated clicks on the same view from adding the listener
            // twice.
            v.addOnAttachStateChangeListener(attachStateChangeListener);
            handler.removeCallbacks(runnable);
            // Reposting restarts the wait, so the single click fires doubleTapTimeout after the
            // latest first click.
            handler.postDelayed(runnable, doubleTapTimeout);

        }
    }
}
