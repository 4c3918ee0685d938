// Stand-in for the Bullet container's bridge event contract: an event the native side sends to
// the page, by name, with its params.
package com.bytedance.ies.bullet.core.kit.bridge

interface BridgeEvent {
    fun eventName(): String

    fun eventParams(): Any?
}
