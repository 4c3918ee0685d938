/*
 * Shared state for a preloaded page: the reuse flag, page start and finish flags, and a validity
 * check each subclass defines.
 */
package com.ss.android.common.model

abstract class BasePreloadUrlInfo(var isReused: Boolean) {
    abstract fun valid(): Boolean
    var pageFinished = false
    var pageStarted = false
    // 只用来condition控制
    var mRenderGone = false
}
