/*
 * Runs background work on a shared thread pool sized from the CPU count and serial work on one
 * looper thread, both created lazily on first use. Any task the pool rejects is handed to a cached
 * thread pool instead.
 */
package com.bytedance.unisus.uniservice.task

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object UnisusPool {

    private val CPU_COUNT = Runtime.getRuntime().availableProcessors().coerceAtLeast(1)
    /**
     * For 8 CPUs, 7 is clamped to 6 and doubled to 12; for 1 CPU, 0 is clamped to 2, giving 4.
     */
    private val NORMAL_CORE_POOL_SIZE = (CPU_COUNT - 1).coerceIn(2, 6) * 2
    /**
     * The work queue has no bound, so once all core threads are busy, new tasks wait in it rather
     * than start extra threads.
     */
    private val NORMAL_MAXIMUM_POOL_SIZE = NORMAL_CORE_POOL_SIZE * 2 + 1
    private const val KEEP_ALIVE_SECONDS = 30L
    private const val THREAD_NORMAL_NAME = "unisus-normal"
    private const val THREAD_LOGIC_NAME = "unisus-logic"
    private val sRejectHandler = RejectedExecutionHandler { runnable, _ -> sCacheExecutor.execute(runnable) }
    internal val sCacheExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }
    private val sNormalExecutor: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            NORMAL_CORE_POOL_SIZE,
            NORMAL_MAXIMUM_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            UnisusThreadFactory(THREAD_NORMAL_NAME),
            sRejectHandler
        )
    }
    /**
     * A single HandlerThread runs every postLogic task one at a time, in the order it was posted.
     */
    private val sLogicHandler: Handler by lazy {
        val thread = HandlerThread(THREAD_LOGIC_NAME)
        thread.start()
        Handler(thread.looper)
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        sNormalExecutor.execute(runnable)
    }

    @JvmStatic
    fun execute(block: () -> Unit) {
        sNormalExecutor.execute { block() }
    }

    @JvmStatic
    fun postLogic(block: () -> Unit) {
        sLogicHandler.post { block() }
    }

    @JvmStatic
    fun postLogic(runnable: Runnable) {
        sLogicHandler.post(runnable)
    }

    @JvmStatic
    fun postLogic(block: () -> Unit, delayMillis: Long) {
        // The delay is counted in milliseconds from the moment of posting.
        sLogicHandler.postDelayed({ block() }, delayMillis)
    }

    @JvmStatic
    fun postLogic(runnable: Runnable, delayMillis: Long) {
        sLogicHandler.postDelayed(runnable, delayMillis)
    }

}
