// Stand-in for the VanGogh SDK's HandlerWrapper: posts onto the main looper.
package com.ss.android.vangogh.template.js;

import android.os.Handler;
import android.os.Looper;

public class HandlerWrapper implements HandlerWrapperInterface {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public void postDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
