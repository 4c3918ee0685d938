package com.bytedance.ad.lynx.xbridge.bridge

// Key/value state shared by the get/set native state bridge methods
object NativeStateStore {
    /**
     * One map for the whole process, so every page using these bridges sees the same entries.
     */
    val stateMap = mutableMapOf<String, Any?>()
}
