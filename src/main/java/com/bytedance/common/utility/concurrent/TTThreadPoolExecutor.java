/*
 * A ThreadPoolExecutor whose shutdown and shutdownNow do nothing, so once built the pool keeps
 * accepting tasks and its workers keep running; isShutdown stays false and awaitTermination waits
 * out its full timeout. The four constructors only fill in what the caller omits:
 * Executors.defaultThreadFactory() for threads and a shared AbortPolicy for rejection.
 */
package com.bytedance.common.utility.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/***
 *  a thread pool that ignores shutdown requests
 */
public class TTThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * AbortPolicy holds no state, so one instance serves every pool; a rejected task makes execute
     * throw RejectedExecutionException.
     */
    private static final RejectedExecutionHandler defaultHandler = new AbortPolicy();

    public TTThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, Executors.defaultThreadFactory(), defaultHandler);
    }

    public TTThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, Executors.defaultThreadFactory(), handler);
    }

    public TTThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, defaultHandler);
    }

    public TTThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    /**
     * can't stop this thread pool
     */
    @Override
    public void shutdown() {

    }

    /**
     * can't stop this thread pool
     */
    @Override
    public List<Runnable> shutdownNow() {
        // A new empty list on each call: queued tasks are neither drained nor reported, and
        // running ones are not interrupted.
        return new ArrayList<Runnable>();
    }
}
