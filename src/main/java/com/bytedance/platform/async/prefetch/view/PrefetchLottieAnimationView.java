/*
 * Subclass of LottieAnimationView whose setComposition does not apply the composition directly. It
 * wraps the superclass call in a named MainTask and hands that task to
 * MainTaskManager.collectOrRun, which decides when the real setComposition runs. Each of the three
 * constructors follows the usual View constructor pattern, creates a Handler on the main looper
 * and then calls init.
 */
package com.bytedance.platform.async.prefetch.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.platform.async.prefetch.MainTask;
import com.bytedance.platform.async.prefetch.MainTaskManager;

public class PrefetchLottieAnimationView extends LottieAnimationView {

    private Handler mHandler;

    public PrefetchLottieAnimationView(Context context) {
        super(context);
        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    public PrefetchLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    public PrefetchLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    private void init() {
    }

    @Override
    public void setComposition(@NonNull final LottieComposition composition) {
        // The composition is captured by the anonymous task, and the superclass method is invoked
        // only from the task's run, so callers cannot assume the composition is already set when
        // this override returns.
        MainTaskManager.collectOrRun(new MainTask() {
            @Override
            public void run() {
                PrefetchLottieAnimationView.super.setComposition(composition);
            }
            @Override
            public String getName() {
                return "LottieAnimationView.setComposition";
            }
        });
    }
}
