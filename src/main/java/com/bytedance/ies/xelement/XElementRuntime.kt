/*
 * Process-wide object holding the factories used to create players and audio views. The defaults
 * build a DefaultPlayer and a DefaultLynxAudioView.Factory, and both fields are public and
 * mutable, so callers can replace them.
 */
package com.bytedance.ies.xelement

import android.content.Context
import com.bytedance.ies.xelement.common.LynxAudioView
import com.bytedance.ies.xelement.common.Player
import com.bytedance.ies.xelement.defaultimpl.player.impl.DefaultPlayer
import com.bytedance.ies.xelement.defaultimpl.view.DefaultLynxAudioView
import com.lynx.tasm.behavior.LynxContext

object XElementRuntime {
    fun isEnabled(): Boolean {
        return enabled
    }

    private val defaultPlayerFactory: Player.Factory = object : Player.Factory {
        override fun create(
                context: Context,
                lynxContext: LynxContext,
                renderType: Int
        ): Player? {
            return DefaultPlayer(context, lynxContext, renderType)
        }
    }

    @JvmField
    var playerFactory: Player.Factory = defaultPlayerFactory
    /**
     * Starts false and nothing here changes it, so isEnabled reports false.
     */
    private var enabled = false

    @JvmField
    var audioViewFactory: LynxAudioView.Factory = DefaultLynxAudioView.Factory()
}
