// Stand-in for the mini-app engine's task chain: runs a task on one executor and tells its
// callback on another.
package com.tt.miniapp.async.chain;

import com.tt.miniapp.async.AsyncTask;

import java.util.concurrent.Executor;

public final class AsyncTaskChain {
    private final AsyncTask task;
    private Executor runOn = Runnable::run;
    private Executor callbackOn = Runnable::run;

    private AsyncTaskChain(AsyncTask task) {
        this.task = task;
    }

    public static AsyncTaskChain create(AsyncTask task) {
        return new AsyncTaskChain(task);
    }

    public AsyncTaskChain runOn(Executor executor) {
        runOn = executor;
        return this;
    }

    public AsyncTaskChain callbackOn(Executor executor) {
        callbackOn = executor;
        return this;
    }

    public <T> void subscribe(AsyncTaskFlow.TaskCallback<T> callback) {
        runOn.execute(() -> {
            try {
                task.run();
                callbackOn.execute(callback::onSuccess);
            } catch (Throwable t) {
                callbackOn.execute(() -> callback.onFailure(t));
            }
        });
    }
}
