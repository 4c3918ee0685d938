/*
 * Looks up an XBridgeProcessor by platform type in a map, returning null for any platform without
 * an entry.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge

import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.XBridgeProcessor

object ProcessorRegistry {
    private val processors = mutableMapOf<XBridgePlatformType, XBridgeProcessor>()

    @JvmStatic
    fun getProcessor(platform: XBridgePlatformType): XBridgeProcessor? {
        return processors[platform]
    }
}
