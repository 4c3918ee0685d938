/*
 * An exception handler that only checks it was called on the logic thread, failing the test
 * otherwise.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpPool

internal object TestCatchExceptionThreadCheck : (Flow, Exception) -> Unit {
    override fun invoke(receiver: Flow, error: Exception) {
        ChainTest.assert_(BdpPool.isOnLogic(), "thread type error:" + BdpPool.curThreadTask()?.taskType)
    }
}
