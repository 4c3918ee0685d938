/*
 * Exposes one static entry point that wraps an XBridgeMethod in a BridgeMethodWrapper, so callers
 * receive the bullet bridge method type.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge

import com.bytedance.ies.bullet.core.c.a.b
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.a.d
import com.bytedance.ies.xbridge.model.b.c

object BridgeMethodFactory {

    @JvmStatic
    fun createBridgeMethod(
        bridgeMethod: XBridgeMethod,
        xBridgeContextProviderFactory: c,
        bulletContextProviderFactory: b,
        processors: List<d> = emptyList(),
        preferRegistry: Boolean = false
    ): com.bytedance.ies.bullet.core.kit.bridge.d {
        // With the default arguments (no processors, preferRegistry false), selectProcessor in the
        // wrapper finds nothing, so every call gets the -3 error.
        return BridgeMethodWrapper(xBridgeContextProviderFactory, preferRegistry, processors, bridgeMethod, bulletContextProviderFactory)
    }
}
