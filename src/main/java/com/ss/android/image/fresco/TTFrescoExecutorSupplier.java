/*
 * Supplies the image pipeline's executors from four fixed pools built once in the constructor,
 * each on background-priority threads. Local storage reads and writes share one two-thread pool,
 * decode and general background work get their own pools sized from the CPU count, and lightweight
 * background work gets one thread.
 */
package com.ss.android.image.fresco;

import android.os.Process;

import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.PriorityThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TTFrescoExecutorSupplier implements ExecutorSupplier {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Caps CPU_COUNT minus one at 7, then raises it to at least 4: 2 CPUs give 4, 6 CPUs give 5,
     * 16 CPUs give 7.
     */
    private static final int CORE_POOL_SIZE = Math.max(4, Math.min(CPU_COUNT - 1, 7));
    private static final int NUM_IO_THREADS = 2;
    private static final int NUM_LIGHTWEIGHT_BACKGROUND_THREADS = 1;

    private final Executor mIoExecutor;
    private final Executor mDecodeExecutor;
    private final Executor mBackgroundExecutor;
    private final Executor mLightWeightBackgroundExecutor;

    public TTFrescoExecutorSupplier() {
        // Both forLocalStorageRead and forLocalStorageWrite return this pool, so disk reads and
        // writes compete for the same two threads.
        mIoExecutor = Executors.newFixedThreadPool(NUM_IO_THREADS,
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "Fresco-IOExecutor", true));
        // Decode and background work use separate pools of the same size, so a backlog in one does
        // not hold up the other.
        mDecodeExecutor = Executors.newFixedThreadPool(CORE_POOL_SIZE,
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "Fresco-DecodeExecutor", true));
        mBackgroundExecutor = Executors.newFixedThreadPool(CORE_POOL_SIZE,
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "Fresco-BgExecutor", true));
        // With one thread, lightweight tasks run one at a time, in the order they are queued.
        mLightWeightBackgroundExecutor = Executors.newFixedThreadPool(NUM_LIGHTWEIGHT_BACKGROUND_THREADS,
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "Fresco-LWBgExecutor", true));
    }

    @Override
    public Executor forLocalStorageRead() {
        return mIoExecutor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return mIoExecutor;
    }

    @Override
    public Executor forDecode() {
        return mDecodeExecutor;
    }

    @Override
    public Executor forBackgroundTasks() {
        return mBackgroundExecutor;
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return mLightWeightBackgroundExecutor;
    }
}
