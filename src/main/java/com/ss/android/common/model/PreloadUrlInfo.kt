/*
 * Valid only while isValid stays true and mRenderGone is false.
 */
package com.ss.android.common.model

class PreloadUrlInfo(reused: Boolean) : BasePreloadUrlInfo(reused) {
    override fun valid(): Boolean = isValid && !mRenderGone
    var isValid = true
}
