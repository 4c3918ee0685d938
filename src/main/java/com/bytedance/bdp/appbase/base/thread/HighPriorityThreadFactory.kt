/*
 * Creates non-daemon threads at maximum Java priority. Each thread is named from the given name
 * plus a running counter. It is placed in the security manager's thread group when one exists, and
 * otherwise in the group of the thread that built the factory.
 */
package com.bytedance.bdp.appbase.base.thread

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class HighPriorityThreadFactory constructor(name: String) : ThreadFactory {
    /**
     * Starts at 1, so the first thread is named "name-thread-1"; getAndIncrement keeps numbers
     * unique across concurrent newThread calls.
     */
    private val threadNumber = AtomicInteger(1)
    private val threadGroup: ThreadGroup
    private val namePrefix: String

    override fun newThread(runnable: Runnable): Thread {
        val thread: Thread = object : Thread(
            threadGroup, runnable,
            namePrefix + threadNumber.getAndIncrement(), 0
        ) {
            override fun run() {
                super.run()
            }
        }
        if (thread.priority != Thread.MAX_PRIORITY) {
            thread.priority = Thread.MAX_PRIORITY
        }
        // A thread inherits daemon status from its creator, so this clears it to keep the thread
        // alive without other non-daemon threads.
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        return thread
    }

    init {
        val securityManager: SecurityManager? = System.getSecurityManager()
        threadGroup = if (securityManager != null) securityManager.threadGroup else Thread.currentThread().threadGroup
        namePrefix = "$name-thread-"
    }
}
