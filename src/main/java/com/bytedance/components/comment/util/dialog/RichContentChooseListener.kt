/*
 * Receives onEnter with an entry type, and onLeave, both broadcast by
 * RichContentChooseListenerManager.
 */
package com.bytedance.components.comment.util.dialog

interface RichContentChooseListener {
    fun onEnter(enterType: Int)
    fun onLeave()
}
