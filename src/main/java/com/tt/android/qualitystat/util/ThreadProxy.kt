/*
 * Runs commands in order on one shared executor, which starts as a single-thread pool and can be
 * replaced.
 */
package com.tt.android.qualitystat.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ThreadProxy {

    @JvmStatic
    var singleThreadExecutor: Executor = Executors.newSingleThreadExecutor()

    fun executeInSingleThread(command: () -> Unit) {
        singleThreadExecutor.execute { command() }
    }

}
