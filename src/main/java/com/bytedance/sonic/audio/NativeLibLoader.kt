/*
 * Loads the sonic_audio libraries only once, on the first ensureLoaded call; later calls reuse the
 * lazy result.
 */
package com.bytedance.sonic.audio

import com.bytedance.sonic.base.loader.LibraryLoader

object NativeLibLoader {
    private val lazyLoader = lazy {
        LibraryLoader.loadLibraries("sonic_audio")
    }

    fun ensureLoaded() {
        lazyLoader.value
    }
}
