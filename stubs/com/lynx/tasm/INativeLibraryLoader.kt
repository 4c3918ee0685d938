// Stand-in for the Lynx engine's native-library loader contract (the engine is not rebuilt).
package com.lynx.tasm

interface INativeLibraryLoader {
    fun loadLibrary(name: String)
}
