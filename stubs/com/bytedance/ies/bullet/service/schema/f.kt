// Stand-in for the Bullet SDK's schema config (short names as written): the app's own scheme and
// the resource prefixes its schemas may name, set through the builder a_2.
package com.bytedance.ies.bullet.service.schema

class f private constructor(val scheme: String, val prefixes: List<String>) {
    class a_2 {
        private var scheme = ""
        private var prefixes: List<String> = emptyList()

        fun a(scheme: String): a_2 = apply { this.scheme = scheme }

        fun a(prefixes: List<String>): a_2 = apply { this.prefixes = prefixes }

        fun a(): f = f(scheme, prefixes)
    }
}
