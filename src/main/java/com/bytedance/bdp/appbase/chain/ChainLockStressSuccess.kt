/*
 * Logs success once the lock stress test ends; the flow and result list are ignored.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.log.BdpLogger

internal object ChainLockStressSuccess: (Flow, List<Unit>) -> Unit {
    override fun invoke(receiver: Flow, lockedResult: List<Unit>) {
        BdpLogger.d(ChainTest.TAG, "chainLockStressTest success")
    }
}
