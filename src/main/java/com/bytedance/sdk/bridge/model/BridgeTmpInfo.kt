/*
 * Holds a subscriber with an active flag that starts true and an optional lifecycle.
 */
package com.bytedance.sdk.bridge.model

import android.arch.lifecycle.Lifecycle

class BridgeTmpInfo(
        val subscriber: Any,
        var isActive: Boolean = true,
        val lifecycle: Lifecycle? = null)
