// Stand-in for the thread framework's shared executor: default tasks run on a small background
// pool.
package com.bytedance.frameworks.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTExecutor {
    private static final TTExecutor sInstance = new TTExecutor();
    private final ExecutorService defaultPool = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "tt-default-task");
        thread.setDaemon(true);
        return thread;
    });

    public static TTExecutor getTTExecutor() {
        return sInstance;
    }

    public void executeDefaultTask(TTRunnable task) {
        if (task != null) {
            defaultPool.execute(task);
        }
    }
}
