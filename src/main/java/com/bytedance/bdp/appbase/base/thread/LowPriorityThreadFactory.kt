/*
 * Creates non-daemon threads named with the given prefix and a running counter. Each thread lowers
 * its own Android priority to background as soon as it starts running.
 */
package com.bytedance.bdp.appbase.base.thread

import android.os.Process
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class LowPriorityThreadFactory constructor(name: String) :
    ThreadFactory {
    private val threadNumber = AtomicInteger(1)
    override fun newThread(runnable: Runnable): Thread {
        val thread: Thread = object : Thread(
            threadGroup, runnable,
            namePrefix + threadNumber.getAndIncrement(), 0
        ) {
            override fun run() {
                // Android's setThreadPriority acts on the calling thread, so it runs here on the
                // new thread rather than in newThread on the creating thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                super.run()
            }
        }
        if (thread.isDaemon) {
            thread.isDaemon = false
        }
        return thread
    }

    /**
     * The group is chosen once, at construction, from the thread that builds the factory.
     */
    private val threadGroup: ThreadGroup = run {
        val securityManager = System.getSecurityManager()
        if (securityManager != null) securityManager.threadGroup else Thread.currentThread().threadGroup
    }
    private val namePrefix: String = "$name-thread-"

}
