/*
 * Receives numeric page states and the matching resets of them.
 */
package com.bytedance.ad.business.base

interface StateListener {
    fun onStateChanged(state: Int)
    fun onStateReset(state: Int)
}
