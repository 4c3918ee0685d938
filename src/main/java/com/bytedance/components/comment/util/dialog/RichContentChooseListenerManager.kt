/*
 * Keeps a process-wide set of RichContentChooseListener objects and fans out enter and leave
 * notifications to each registered one. Callers register and later unregister, and null is ignored
 * on both paths.
 */
package com.bytedance.components.comment.util.dialog

import com.bytedance.common.utility.collection.WeakContainer

object RichContentChooseListenerManager {

    private val richContentListeners = WeakContainer<RichContentChooseListener>()

    fun registerListener(listener: RichContentChooseListener?) {
        if (listener != null) richContentListeners.add(listener)
    }

    fun unregisterListener(listener: RichContentChooseListener?) {
        if (listener != null) {
            richContentListeners.remove(listener)
        }
    }

    fun onClickRichContentEntrance(enterType: Int) {
        richContentListeners.forEach {
            it.onEnter(enterType)
        }
    }

    fun onLeaveRichContentPage() {
        richContentListeners.forEach {
            it.onLeave()
        }
    }
}
