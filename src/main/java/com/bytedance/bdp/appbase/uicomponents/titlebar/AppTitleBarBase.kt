/*
 * Base title bar frame layout that forwards button clicks to a single optional listener. It also
 * tracks an integer state and notifies the listener only when that state changes. Setting a
 * listener reports the current state to it at once, and findViewCached memoizes child lookups by
 * id.
 */
package com.bytedance.bdp.appbase.uicomponents.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

abstract class AppTitleBarBase(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    private var actionListener: TitleBarActionListener? = null
    private var state = 0
    private var viewCache: HashMap<Int, View>? = null

    fun setTitleBarActionListener(actionListener: TitleBarActionListener?) {
        this.actionListener = actionListener
        // A newly set listener is told the current state immediately, so it does not have to wait
        // for the next change.
        actionListener?.onTitleBarStateChanged(state)
    }

    fun onCloseClicked() {
        actionListener?.onCloseClicked()
    }

    fun onMenuClicked() {
        actionListener?.onMenuClicked()
    }

    fun onBackClicked() {
        actionListener?.onBackClicked()
    }

    fun onHomeClicked() {
        actionListener?.onHomeClicked()
    }

    fun setTitleBarState(state: Int) {
        // Setting the same value again is ignored, so listeners see only real changes.
        if (state != this.state) {
            this.state = state
            actionListener?.onTitleBarStateChanged(state)
        }
    }

    open fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached view is used first; otherwise findViewById runs and its result, even null, is
        // stored, and a stored null makes the next lookup search again.
        val view = viewCache?.get(id) ?: findViewById<View>(id)
        viewCache?.put(id, view)
        return view
    }
}
