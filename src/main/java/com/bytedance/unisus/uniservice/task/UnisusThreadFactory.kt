/*
 * Builds non-daemon, normal-priority threads for UnisusPool, named from a type string and a
 * counter.
 */
package com.bytedance.unisus.uniservice.task

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class UnisusThreadFactory(private val type: String) : ThreadFactory {

    private val count = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        // Each factory has its own counter starting at 1, so the first normal thread is
        // Unisus-unisus-normal-1.
        return Thread(r, "Unisus-$type-${count.incrementAndGet()}").also { thread ->
            if (thread.isDaemon) thread.isDaemon = false
            if (thread.priority != Thread.NORM_PRIORITY) thread.priority = Thread.NORM_PRIORITY
        }
    }

}
