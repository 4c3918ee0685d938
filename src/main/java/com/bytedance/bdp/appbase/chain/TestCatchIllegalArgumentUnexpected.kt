/*
 * Fails the test whenever invoked; the chain must not route the error to this
 * IllegalArgumentException handler.
 */
package com.bytedance.bdp.appbase.chain

internal object TestCatchIllegalArgumentUnexpected : (Flow, IllegalArgumentException) -> Unit {
    override fun invoke(it: Flow, error: IllegalArgumentException) {
        ChainTest.assert_(false, "NullPointerException can not be run here")
    }
}
