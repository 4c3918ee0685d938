/*
 * LottieDrawable subclass that keeps its superclass behavior but logs, under the tag
 * async-prefetch, the calling thread's name and elapsed milliseconds for setComposition and
 * clearComposition.
 */
package com.bytedance.platform.async.prefetch.view;

import android.util.Log;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

public class PrefetchLottieDrawable extends LottieDrawable {

    @Override
    public boolean setComposition(LottieComposition composition) {
        // Only the superclass call is timed, and its boolean result is returned unchanged.
        long start = System.currentTimeMillis();
        boolean success = super.setComposition(composition);
        Log.i("async-prefetch", "setComposition=" + Thread.currentThread().getName() +
                ",time=" + (System.currentTimeMillis() - start));
        return success;
    }

    @Override
    public void clearComposition() {
        long start = System.currentTimeMillis();
        Log.i("async-prefetch", "clearComposition=" + Thread.currentThread().getName() +
                ",time=" + (System.currentTimeMillis() - start));
        super.clearComposition();
    }
}
