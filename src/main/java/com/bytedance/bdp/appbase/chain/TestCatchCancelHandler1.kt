/*
 * Schedules a failing assertion 500 ms out via postLogic, records its task id in the IntRef, then
 * cancels the flow.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import kotlin.jvm.internal.Ref

internal class TestCatchCancelHandler1(private val cancelDelayTestId1: Ref.IntRef) : (Flow, Any?) -> Unit {
    override fun invoke(receiver: Flow, input: Any?) {
        cancelDelayTestId1.element = BdpPool.postLogic(500, Runnable {
            ChainTest.assert_(false, "canceled test failed")
        })
        receiver.cancel()
    }
}
