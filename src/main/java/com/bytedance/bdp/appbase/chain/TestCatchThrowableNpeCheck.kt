/*
 * A Throwable handler that fails the test on any call; the logic-thread check after it only runs
 * if assert_ returns.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpPool

internal object TestCatchThrowableNpeCheck : (Flow, Throwable) -> Unit {
    override fun invoke(it: Flow, error: Throwable) {
        ChainTest.assert_(false, "NullPointerException can not be run here")
        ChainTest.assert_(BdpPool.isOnLogic(), "thread type error:" + BdpPool.curThreadTask()?.taskType)
    }
}
