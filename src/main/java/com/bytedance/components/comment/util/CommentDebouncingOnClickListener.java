/*
 * Runs a click action at most once per interval. The first click disables the listener, runs
 * doClick and posts a re-enable task on the main thread after the interval. Clicks that arrive in
 * between are dropped. Subclasses put their behavior in doClick, because onClick is final.
 */
package com.bytedance.components.comment.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class CommentDebouncingOnClickListener implements View.OnClickListener {

    private static final long DEFAULT_INTERVAL = 500L;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private boolean enabled = true;
    private long interval;

    public CommentDebouncingOnClickListener(long interval) {
        this.interval = interval;
    }

    public CommentDebouncingOnClickListener() {
        this(DEFAULT_INTERVAL);
    }

    private final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    @Instrumented
    public final void onClick(View v) {
        // The agent call runs on every click, including the ones that are dropped.
        VdsAgent.onClick(this, v);
        if (enabled) {
            enabled = false;
            // With the default 500 ms, clicks at 0 ms and 600 ms both run, and a click at 300 ms
            // is ignored.
            HANDLER.postDelayed(ENABLE_AGAIN, interval);
            doClick(v);
        }
    }

    public long getInterval() {
        return interval;
    }

    /**
     * A new interval only affects re-enables scheduled after this call.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public abstract void doClick(View v);
}
