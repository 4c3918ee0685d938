/*
 * Base for bridge methods that hold a context provider factory, defaulting to private access and
 * not ready, with a no-op release.
 */
package com.bytedance.ies.bullet.core.kit.bridge

import com.bytedance.ies.bullet.core.provider.factory.ContextProviderFactory

abstract class BaseBridgeMethod
constructor(
    val contextProviderFactory: ContextProviderFactory,
) : IBridgeMethod {

    override val access: IBridgeMethod.Access = IBridgeMethod.Access.PRIVATE

    private var ready: Boolean = false

    override val isReady: Boolean
        get() = ready

    override fun release() {
    }
}
