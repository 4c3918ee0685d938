/*
 * Supplies the constant "1" that TestCertainVerifier later expects.
 */
package com.bytedance.bdp.appbase.chain

internal object TestCertainValueProvider : (Flow, Any?) -> String {
    override fun invoke(it: Flow, input: Any?): String {
        return "1"
    }
}
