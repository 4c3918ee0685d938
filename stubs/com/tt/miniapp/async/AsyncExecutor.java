// Stand-in for the mini-app engine's async executor: runs a task on the given executor.
package com.tt.miniapp.async;

import java.util.concurrent.Executor;

public final class AsyncExecutor {
    private AsyncExecutor() {
    }

    public static void execute(AsyncTask task, Executor executor) {
        executor.execute(task::run);
    }
}
