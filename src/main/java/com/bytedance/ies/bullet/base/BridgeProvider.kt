/*
 * Declares what a package gives the bridge layer, each item built on demand from a
 * ContextProviderFactory. Bridge methods and parameter callbacks must be implemented, while the
 * bridge module and provider items default to none, so a package can skip them.
 */
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.context.module.ModuleFactory
import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.core.kit.bridge.BridgeCallbacks
import com.bytedance.ies.bullet.core.kit.bridge.BridgeHandleUnit
import com.bytedance.ies.bullet.core.kit.bridge.BridgeProviderItem
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod

interface BridgeProvider {

    fun getBridgeMethods(
        providerFactory: ContextProviderFactory
    ): List<IBridgeMethod>

    fun getBridgeParams(
        providerFactory: ContextProviderFactory
    ): List<BridgeCallbacks>

    fun getBridgeModule(
        providerFactory: ContextProviderFactory,
    ): ModuleFactory<BridgeHandleUnit>? {
        // Null means the package contributes no bridge module.
        return null
    }

    fun getBridgeProviders(providerFactory: ContextProviderFactory): List<BridgeProviderItem> {
        return emptyList()
    }
}
