/*
 * Wraps an optional converter as a one-argument function that converts bridge input to the
 * handler's parameter model class, falling back to Any.
 */
package com.bytedance.ies.bullet.kit.web

import com.bytedance.ies.bullet.core.kit.bridge.BridgeHandler

internal class InputConverterLambda(private val inputParamConverter: ((Any, Class<*>) -> Any?)?, private val idlGenericBridgeMethod: BridgeHandler) :
    Function1<Any, Any?> {
    override fun invoke(it: Any): Any? {
        // Yields an empty map when there is no converter or it returns null.
        return inputParamConverter?.invoke(
            it,
            idlGenericBridgeMethod.paramModelClass() ?: Any::class.java
        ) ?: emptyMap<String, Any>()
    }
}
