/*
 * Lazily creates one shared HandlerThread on first call, starts it, and returns its Looper to this
 * and every later caller.
 */
package com.bytedance.bdlocation.service;

import android.os.HandlerThread;
import android.os.Looper;

public class ExampleTest {
    public static HandlerThread sTestWorker;

    public static Looper getTestWorker() {
        if (sTestWorker != null) {
            return sTestWorker.getLooper();
        }
        if (sTestWorker == null) {
            // Started before getLooper is called, so the returned Looper belongs to a running
            // thread.
            sTestWorker = new HandlerThread("testWorkerThread");
            sTestWorker.start();
        }
        return sTestWorker.getLooper();
    }
}
