/*
 * Starts two chains that lock the same object and suspend in their map step, then cancels both
 * after 1000 ms. The resume is scheduled so late that the cancel runs long before any resume.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpTask
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.debug.DebugUtil
import java.util.concurrent.TimeUnit

internal object SuspendAndLockCancelTestStarter : () -> Unit {
    override fun invoke() {
        val lockObj = Any()
        val size = 2
        // Holds each started flow so the delayed task can cancel it; both slots start null.
        val flows = arrayOfNulls<Flow>(size)
        for (i in 0 until size) {
            flows[i] = null
        }

        for (i in 0 .. 1) {
            if (DebugUtil.DEBUG) {
                BdpLogger.d(ChainTest.TAG, "test start:$i")
            }

            flows[i] = Chain.create()
                .lock(lockObj)
                .map { flow, any ->
                    val suspendContext = flow.suspendChain()
                    // Schedules the resume after 5000000 ms (about 83 minutes), far later than the
                    // 1000 ms cancel below.
                    BdpTask.Builder()
                        .runnable {
                            suspendContext.resume("suc")

                            if (DebugUtil.DEBUG) {
                                BdpLogger.d(ChainTest.TAG, "suspend:$i resume")
                            }
                        }
                        .delayedMillis(5000000)
                        .start()

                    if (DebugUtil.DEBUG) {
                        BdpLogger.d(ChainTest.TAG, "suspend:$i start")
                    }

                    // Waits up to 30000 seconds; the cast requires the resumed value to be a
                    // String, as "suc" is.
                    suspendContext.suspend(30000, TimeUnit.SECONDS) as String
                }
                .certain { _, s, tr ->
                    if (DebugUtil.DEBUG) {
                        BdpLogger.d(ChainTest.TAG, "test certain:$i input:$s, tr:$tr")
                    }
                }
                .start()
        }

        BdpTask.Builder()
            .runnable {
                // Cancels in reverse start order; the null-safe calls skip any slot left unset.
                flows[1]?.cancel()
                flows[0]?.cancel()

                if (DebugUtil.DEBUG) {
                    BdpLogger.d(ChainTest.TAG, "flow cancel")
                }
            }
            .delayedMillis(1000)
            .start()

    }
}
