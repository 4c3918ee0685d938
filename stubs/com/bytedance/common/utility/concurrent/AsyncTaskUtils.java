// Stand-in for the utility SDK's AsyncTask helper: runs a task on the shared thread pool.
package com.bytedance.common.utility.concurrent;

import android.os.AsyncTask;

public class AsyncTaskUtils {
    @SafeVarargs
    public static <P, R> void executeAsyncTask(AsyncTask<P, ?, R> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
