package com.bytedance.ad.crm.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler; screens clear it with removeCallbacksAndMessages(null) when destroyed.
 */
public class WeakHandler extends Handler {
    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
