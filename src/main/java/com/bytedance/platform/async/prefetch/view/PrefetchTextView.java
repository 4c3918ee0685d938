/*
 * AppCompatTextView whose post and postDelayed do not queue the runnable on the view directly.
 * Each one wraps the matching superclass call in a MainTask and hands it to
 * MainTaskManager.collectOrRun, so the runnable reaches the view's message queue only when that
 * task runs.
 */
package com.bytedance.platform.async.prefetch.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bytedance.platform.async.prefetch.MainTask;
import com.bytedance.platform.async.prefetch.MainTaskManager;

public class PrefetchTextView extends AppCompatTextView {
    public PrefetchTextView(Context context) {
        super(context);
    }

    public PrefetchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefetchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean post(final Runnable action) {
        MainTaskManager.collectOrRun(new MainTask() {
            @Override
            public void run() {
                PrefetchTextView.super.post(action);
            }

            @Override
            public String getName() {
                return "PrefetchTextView.post";
            }
        });
        // Returns true at once, whatever boolean the deferred super.post later produces.
        return true;
    }

    @Override
    public boolean postDelayed(final Runnable action, final long delayMillis) {
        // The delay is captured together with the runnable, so it is counted from when the task
        // runs rather than from this call.
        MainTaskManager.collectOrRun(new MainTask() {
            @Override
            public void run() {
                PrefetchTextView.super.postDelayed(action, delayMillis);
            }

            @Override
            public String getName() {
                return "PrefetchTextView.post";
            }
        });
        return true;
    }
}
