// Stand-in for the Lynx canvas plugin (Helium; not rebuilt): keeps the fallback URLs it is given
// and whether it was initialised.
package com.lynx.tasm.behavior.ui.canvas

import android.content.Context
import com.lynx.tasm.INativeLibraryLoader
import com.lynx.tasm.LynxError

class LynxHelium private constructor() {
    var smashUrlFallback: String? = null
        private set
    var effectLibraryUrlFallback: String? = null
        private set
    var initialized = false
        private set

    fun setSmashUrlFallback(url: String, enabled: Boolean) {
        smashUrlFallback = if (enabled) url else null
    }

    fun setEffectLibraryUrlFallback(url: String, enabled: Boolean) {
        effectLibraryUrlFallback = if (enabled) url else null
    }

    fun useExternalEffectLibrary(path: String?, enabled: Boolean) {
        if (enabled && path != null) {
            effectLibraryUrlFallback = path
        }
    }

    /**
     * In this stub init only sets the flag and ignores the context, loader, error callback and
     * extra argument, so no native library is loaded and onError is never called; the real canvas
     * plugin does its setup in init.
     */
    fun init(context: Context, loader: INativeLibraryLoader?, onError: (LynxError) -> Unit, extra: Any?) {
        initialized = true
    }

    companion object {
        private val instance = LynxHelium()

        @JvmStatic
        fun getInstance(): LynxHelium = instance
    }
}
