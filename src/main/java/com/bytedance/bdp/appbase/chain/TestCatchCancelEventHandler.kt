/*
 * Handles the cancel event: checks that it runs on the IO pool, then cancels the pending failure
 * task whose id is read from the shared IntRef; cancelling it in time keeps that task's failing
 * assertion from running.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.debug.DebugUtil
import kotlin.jvm.internal.Ref

internal class TestCatchCancelEventHandler(private val cancelDelayTestId1: Ref.IntRef) : (Flow, CancelEvent) -> Unit {
    override fun invoke(receiver: Flow, event: CancelEvent) {
        ChainTest.assert_(BdpPool.isOnIOPool(), "thread type error:" + BdpPool.curThreadTask()?.taskType)
        BdpPool.cancelTask(cancelDelayTestId1.element)
        if (DebugUtil.DEBUG) {
            BdpLogger.d(ChainTest.TAG, "testCatch catch cancel:$event success")
        }
    }
}
