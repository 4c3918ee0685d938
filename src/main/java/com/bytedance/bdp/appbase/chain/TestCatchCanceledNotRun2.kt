/*
 * Fails the test if this step runs after its flow was cancelled.
 */
package com.bytedance.bdp.appbase.chain

internal object TestCatchCanceledNotRun2 : (Flow, Unit) -> Unit {
    override fun invoke(receiver: Flow, value: Unit) {
        ChainTest.assert_(false, "canceled can not be run here")
    }
}
