/*
 * Builds on first use one shared ThreadPoolExecutor, sized from the CPU count, and reuses it
 * afterwards. Its threads come from NamedThreadFactory, which numbers them and makes them
 * non-daemon with normal priority. The work queue is an unbounded LinkedBlockingQueue, so once the
 * core threads are busy, tasks wait in the queue rather than making the pool grow toward its
 * maximum.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.init

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object DefaultThreadFactory {

    //线程个数
    private val AVAILABLEPROCESSORS = Runtime.getRuntime().availableProcessors()
    private val CPU_COUNT = if (AVAILABLEPROCESSORS > 0) AVAILABLEPROCESSORS else 1
    /**
     * With 8 CPUs this gives max(2, min(7, 6)) * 2 = 12 core threads and a maximum of 25; with 1
     * CPU it gives max(2, 0) * 2 = 4 and 9.
     */
    private val CORE_POOL_SIZE_NORMAL = Math.max(2, Math.min(CPU_COUNT - 1, 6)) * 2
    private val MAXIMUM_POOL_SIZE_NORMAL = CORE_POOL_SIZE_NORMAL * 2 + 1
    private const val KEEP_ALIVE_SECONDS = 30L
    private val sDefaultThreadFactory = NamedThreadFactory("UgcPublishSdkDefaultExecutors")
    private val sPoolWorkQueue = LinkedBlockingQueue<Runnable>()
    /**
     * A rejected task runs on a new cached pool, which is created again for each rejection.
     */
    private val sHandler = RejectedExecutionHandler { r, executor ->
        Executors.newCachedThreadPool().execute(r);
    }
    private var THREAD_POOL_EXECUTOR: ThreadPoolExecutor? = null

    val threadPool: ThreadPoolExecutor
        get() {
            // The pool is created on first access and stored in THREAD_POOL_EXECUTOR, so later
            // accesses return the same instance.
            var threadPool = THREAD_POOL_EXECUTOR
            if (threadPool == null) {
                threadPool = ThreadPoolExecutor(
                        CORE_POOL_SIZE_NORMAL,
                        MAXIMUM_POOL_SIZE_NORMAL,
                        KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                        sPoolWorkQueue,
                        sDefaultThreadFactory,
                        sHandler
                )
                // Idle core threads also exit after 30 seconds, so the pool can shrink to zero
                // threads.
                threadPool.allowCoreThreadTimeOut(true)
            }
            THREAD_POOL_EXECUTOR = threadPool
            return threadPool
        }

    private class NamedThreadFactory internal constructor(factoryTag: String) : ThreadFactory {
        private val group: ThreadGroup
        private val threadNumber = AtomicInteger(1)
        private val namePrefix: String

        init {
            val s = System.getSecurityManager()
            group = if (s != null) s.getThreadGroup() else Thread.currentThread().getThreadGroup()
            // Names look like "UgcPublishSdkDefaultExecutors-1-Thread-1"; poolNumber is shared by
            // all factory instances, so each new factory gets the next number.
            namePrefix = factoryTag + "-" + poolNumber.getAndIncrement() + "-Thread-"
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            // A new thread takes its daemon flag and priority from the thread that creates it, so
            // both are reset here.
            if (t.isDaemon()) {
                t.isDaemon = false
            }
            if (t.priority != Thread.NORM_PRIORITY) {
                t.priority = Thread.NORM_PRIORITY
            }
            return t
        }

        companion object {
            private val poolNumber = AtomicInteger(1)
        }
    }
}
