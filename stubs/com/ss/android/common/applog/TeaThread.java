// Stand-in for the app log's worker thread: tasks handed to it run one after another on one
// background thread.
package com.ss.android.common.applog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TeaThread {
    private static final TeaThread INSTANCE = new TeaThread();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(r -> new Thread(r, "TeaThread"));

    public static TeaThread getInst() {
        return INSTANCE;
    }

    public void ensureTeaThreadLite(Runnable task) {
        mExecutor.execute(task);
    }
}
