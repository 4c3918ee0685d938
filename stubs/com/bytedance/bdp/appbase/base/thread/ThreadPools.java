// Stand-in for the mini-app SDK's thread pools: the long-I/O pool (low-priority threads) and the
// UI thread, as executors.
package com.bytedance.bdp.appbase.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    private static final ExecutorService LONG_IO = Executors.newCachedThreadPool(new LowPriorityThreadFactory("bdp-longIO"));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Executor UI = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN.post(command);
        }
    };

    private ThreadPools() {
    }

    public static Executor longIO() {
        return LONG_IO;
    }

    public static Executor ui() {
        return UI;
    }
}
