/*
 * Catch-all error handler: asserts that it runs on the IO pool, then cancels the pending failure
 * task whose id is held in the shared IntRef, so that task's failing assertion does not run.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.debug.DebugUtil
import kotlin.jvm.internal.Ref

internal class TestCatchAllHandler(private val cancelDelayTestId2: Ref.IntRef) : (Flow, Throwable) -> Unit {
    override fun invoke(it: Flow, error: Throwable) {
        ChainTest.assert_(BdpPool.isOnIOPool(), "thread type error:" + BdpPool.curThreadTask()?.taskType)
        BdpPool.cancelTask(cancelDelayTestId2.element)
        if (DebugUtil.DEBUG) {
            BdpLogger.d(ChainTest.TAG, "testCatch catch all:$error success")
        }
    }
}
