/*
 * Passes only when the certain step receives "1" and no throwable.
 */
package com.bytedance.bdp.appbase.chain

internal object TestCertainVerifier : (Flow, String?, Throwable?) -> Unit {
    override fun invoke(flow: Flow, input: String?, tr: Throwable?) {
        ChainTest.assert_(input == "1" && tr == null, "testCertain error")
    }
}
