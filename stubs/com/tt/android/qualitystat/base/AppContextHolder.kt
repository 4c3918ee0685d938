// Stand-in for the quality-stat SDK's context holder: the application context that
// UserStat.init(config, context) hands in, which the SDK's local store needs.
package com.tt.android.qualitystat.base

import android.content.Context

object AppContextHolder {
    var context: Context? = null
        set(value) {
            field = value?.applicationContext ?: value
        }

    fun release() {
        context = null
    }
}
