/*
 * Stores the id of a 500 ms failing-assertion task, then cancels the flow; the assertion fires
 * unless a handler cancels that task first.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import kotlin.jvm.internal.Ref

internal class TestCatchCancelHandler4(private val cancelDelayTestId2: Ref.IntRef) : (Flow, Any?) -> Unit {
    override fun invoke(receiver: Flow, input: Any?) {
        cancelDelayTestId2.element = BdpPool.postLogic(500, Runnable {
            ChainTest.assert_(false, "canceled test failed")
        })
        receiver.cancel()
    }
}
