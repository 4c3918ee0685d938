/*
 * Runs a wrapped Runnable, reporting its exceptions to ErrorLogger instead of propagating them.
 */
package com.bytedance.android.monitorV2.task

import com.bytedance.android.monitorV2.util.ErrorLogger

class SafeRunnable constructor(private val runnable: Runnable) : Runnable {
    override fun run() {
        try {
            runnable.run()
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
    }
}
