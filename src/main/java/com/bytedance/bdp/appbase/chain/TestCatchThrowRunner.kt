/*
 * Arms a 500 ms failing-assertion task, stores its id in the IntRef, then throws
 * NullPointerException so an error handler must cancel that task.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import kotlin.jvm.internal.Ref

internal class TestCatchThrowRunner(private val cancelDelayTestId3: Ref.IntRef) : (Flow, Any?) -> Unit {
    override fun invoke(receiver: Flow, input: Any?) {
        cancelDelayTestId3.element = BdpPool.postLogic(500, Runnable {
            ChainTest.assert_(false, "canceled test failed")
        })
        throw NullPointerException("test")
    }
}
