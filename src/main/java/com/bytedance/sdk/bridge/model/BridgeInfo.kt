/*
 * Pairs a subscriber with its bridge method info, an active flag that starts true, and an optional
 * lifecycle.
 */
package com.bytedance.sdk.bridge.model

import android.arch.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.BridgeMethodInfo

class BridgeInfo(
        val subscriber: Any,
        val birdgeMethodinfo: BridgeMethodInfo,
        var isActive: Boolean = true,
        val lifecycle: Lifecycle? = null)
