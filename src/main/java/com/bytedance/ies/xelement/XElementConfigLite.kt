/*
 * Holds an optional Context-to-DeclarativeVideoPlayBoxViewDelegate factory; instances come only
 * from Builder, whose provider remains null.
 */
package com.bytedance.ies.xelement

import android.content.Context

internal class XElementConfigLite private constructor(
        val declarativeVideoPlayBoxViewProvider: ((Context) -> DeclarativeVideoPlayBoxViewDelegate)?
) {
    class Builder {
        private var provider: ((Context) -> DeclarativeVideoPlayBoxViewDelegate)? = null
        fun build(): XElementConfigLite {
            return XElementConfigLite(provider)
        }
    }
}
