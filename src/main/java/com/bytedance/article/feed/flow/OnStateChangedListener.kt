/*
 * Called by FlowStore with the state before and after a reducer step that changed it.
 */
package com.bytedance.article.feed.flow

interface OnStateChangedListener {
    fun onStateChanged(oldState: Any, newState: Any)
}
