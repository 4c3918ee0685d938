/*
 * Holds an optional Context-to-DeclarativeVideoPlayBoxView factory that only this class can set.
 */
package com.bytedance.ies.xelement

import android.content.Context

class PlayBoxProviderConfig {
    var provider: ((Context) -> DeclarativeVideoPlayBoxView)? = null
        private set
}
