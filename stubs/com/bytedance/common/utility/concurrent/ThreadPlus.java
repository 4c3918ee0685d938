// Stand-in for the common utility's named worker thread: run() of the subclass or the given
// runnable on a new thread; submitRunnable runs a task on a shared pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPlus implements Runnable {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final Runnable runnable;
    private final String name;

    public ThreadPlus() {
        this(null, null, false);
    }

    public ThreadPlus(String name) {
        this(null, name, false);
    }

    public ThreadPlus(Runnable runnable, String name, boolean lowPriority) {
        this.runnable = runnable;
        this.name = name == null ? "ThreadPlus" : name;
    }

    public static void submitRunnable(Runnable runnable) {
        if (runnable != null) POOL.execute(runnable);
    }

    @Override
    public void run() {
        if (runnable != null) runnable.run();
    }

    public void start() {
        Thread t = new Thread(this, name);
        t.start();
    }
}
