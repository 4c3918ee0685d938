/*
 * Cancels the pending failure task whose id is in the IntRef, then logs success in debug builds;
 * the Unit value logs as kotlin.Unit.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.debug.DebugUtil
import kotlin.jvm.internal.Ref

internal class TestCatchErrorLogger(private val cancelDelayTestId3: Ref.IntRef) : (Flow, Unit) -> Unit {
    override fun invoke(it: Flow, value: Unit) {
        BdpPool.cancelTask(cancelDelayTestId3.element)
        if (DebugUtil.DEBUG) {
            BdpLogger.d(ChainTest.TAG, "testCatch catch error:$value success")
        }
    }
}
