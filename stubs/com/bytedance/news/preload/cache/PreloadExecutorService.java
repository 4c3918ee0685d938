// Stand-in for the preload cache's executor: a small pool that runs high-priority jobs first and
// holds its workers at a gate while paused.
package com.bytedance.news.preload.cache;

import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

class PreloadExecutorService extends ThreadPoolExecutor {
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private Continue mContinue = new Continue();

    PreloadExecutorService() {
        super(2, 2, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    void setContinue(Continue value) {
        mContinue = value;
    }

    void pause() {
        mContinue.pause();
    }

    void resume() {
        mContinue.resume();
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        mContinue.checkIn(t);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        Priority priority = runnable instanceof AbsJob ? ((AbsJob) runnable).getJobPriority() : Priority.NORMAL;
        return new PriorityTask<>(runnable, value, priority);
    }

    private static class PriorityTask<T> extends FutureTask<T> implements Comparable<PriorityTask<?>> {
        private final Priority priority;
        private final long sequence = SEQUENCE.getAndIncrement();

        PriorityTask(Runnable runnable, T value, Priority priority) {
            super(runnable, value);
            this.priority = priority;
        }

        @Override
        public int compareTo(PriorityTask<?> other) {
            int byPriority = other.priority.compareTo(priority);
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }
    }
}
