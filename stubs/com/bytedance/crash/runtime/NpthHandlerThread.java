// Stand-in for the crash SDK's shared background thread: one started HandlerThread that callers
// post their work to.
package com.bytedance.crash.runtime;

import android.os.HandlerThread;

public class NpthHandlerThread {
    private static volatile NpthHandlerThread sDefault;
    private final HandlerThread thread;

    private NpthHandlerThread(String name) {
        thread = new HandlerThread(name);
        thread.start();
    }

    public static NpthHandlerThread getDefaultHandler() {
        if (sDefault == null) {
            synchronized (NpthHandlerThread.class) {
                if (sDefault == null) {
                    sDefault = new NpthHandlerThread("npth_default");
                }
            }
        }
        return sDefault;
    }

    public HandlerThread getThread() {
        return thread;
    }
}
