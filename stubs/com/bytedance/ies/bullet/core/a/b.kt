// Stand-in for the Bullet SDK's debug settings (short names as written): debug on (a), debug tools
// shown (b), and the tag the core logs under (a(String)).
package com.bytedance.ies.bullet.core.a

class b {
    var debug = false
        private set
    var showDebugTools = false
        private set
    var tag = "bullet"
        private set

    fun a(enabled: Boolean) {
        debug = enabled
    }

    fun b(enabled: Boolean) {
        showDebugTools = enabled
    }

    fun a(tag: String) {
        this.tag = tag
    }
}
