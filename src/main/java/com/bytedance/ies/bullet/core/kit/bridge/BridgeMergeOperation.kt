/*
 * Describes merging another bridge registry, and whether its entries win conflicts.
 */
package com.bytedance.ies.bullet.core.kit.bridge

data class BridgeMergeOperation
internal constructor(
    val otherRegistry: BridgeRegistry,
    val useOthersOnConflict: Boolean,
)
