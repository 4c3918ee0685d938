/*
 * Loads the sonic_base libraries only once; SonicApp's init calls ensureLoaded, so every instance
 * has them before its native calls.
 */
package com.bytedance.sonic.base

import com.bytedance.sonic.base.loader.LibraryLoader

object BaseLibraryLoader {
    private val lazyLoader = lazy {
        LibraryLoader.loadLibraries("sonic_base")
    }

    fun ensureLoaded() {
        loadLibrary()
    }

    private fun loadLibrary() {
        lazyLoader.value
    }
}
