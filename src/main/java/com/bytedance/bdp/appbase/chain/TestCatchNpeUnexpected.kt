/*
 * A step that fails the test whenever it runs, whatever the value.
 */
package com.bytedance.bdp.appbase.chain

internal object TestCatchNpeUnexpected : (Flow, Unit) -> Unit {
    override fun invoke(it: Flow, value: Unit) {
        ChainTest.assert_(false, "NullPointerException can not be run here")
    }
}
