package com.bytedance.ies.bullet.core.kit.bridge

import com.bytedance.ies.bullet.core.provider.ProviderAware

/**
 * This is used to represent for a bridge scope.
 * A scope can contain child scopes and bridges.
 */
interface IBridgeScope : ProviderAware {
    val name: String

    /**
     * Holds the bridges of this scope itself; bridges of nested scopes are reached through
     * childScopes.
     */
    val bridges: Map<String, BridgeCallbacks>

    val childScopes: Map<String, IBridgeScope>

    /**
     * attach another scope merge into this scope.
     */
    fun attach(scope: IBridgeScope, overwrite: Boolean)

    /**
     * The handle entry of a method call,
     * will be routed to child scopes or self.
     */
    fun invokeBridge(
        path: List<String>,
        params: Any,
        callback: BridgeCallbacks.Callback2,
        reject: (Throwable) -> Unit,
    )

    /**
     * iterate itself and child scopes and bridges recursively.
     */
    fun iterate(block: (scopePath: List<IBridgeScope>, bridge: BridgeCallbacks) -> Unit)

    /**
     * The message is the given scope text plus " not found", so "a.b" gives "a.b not found".
     */
    class BridgeNotFoundException(scope: String) : Exception("$scope not found")
}
