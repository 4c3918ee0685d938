package com.bytedance.sonic.camera

import com.bytedance.sonic.base.loader.LibraryLoader

// Loads the native camera library once, on first use.
object CameraLibrary {

    /**
     * LibraryLoader swallows failures, so lazy completes once and a failed load is never retried.
     */
    private val loadOnce by lazy {
        LibraryLoader.loadLibraries(
            "sonic_camera"
        )
    }


    fun ensureLoaded() = getLoadResult()

    private fun getLoadResult(): Unit = loadOnce
}
