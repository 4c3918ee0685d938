// Stand-in for the Lynx engine's environment (the engine is not rebuilt): keeps the canvas
// provider the host sets.
package com.lynx.tasm

import com.lynx.tasm.behavior.ui.canvas.LynxHelium

class LynxEnv private constructor() {
    var canvasProvider: LynxHelium? = null
        private set

    fun setCanvasProvider(provider: LynxHelium?) {
        canvasProvider = provider
    }

    companion object {
        private val instance = LynxEnv()

        @JvmStatic
        fun inst(): LynxEnv = instance
    }
}
