// Stand-in for the preload cache's job base: one step of an action, run on the preload executor.
package com.bytedance.news.preload.cache;

import java.util.concurrent.Future;

public abstract class AbsJob implements Runnable {
    protected Action mAction;
    protected Dispatcher mDispatcher;
    Future<?> mFuture;
    private Priority mPriority = Priority.NORMAL;

    AbsJob(Action action, Dispatcher dispatcher) {
        mAction = action;
        mDispatcher = dispatcher;
    }

    void setJobPriority(Priority priority) {
        mPriority = priority;
    }

    Priority getJobPriority() {
        return mPriority;
    }

    boolean cancel() {
        return mFuture != null && mFuture.cancel(true);
    }
}
