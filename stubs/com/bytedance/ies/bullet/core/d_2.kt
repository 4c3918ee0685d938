// Stand-in for the Bullet SDK's core (short names as written): b is the core a container works
// with, made from the host's Bullet config. The Lynx environment is set up once, when the first
// Lynx page opens.
package com.bytedance.ies.bullet.core

import com.bytedance.ies.bullet.base.h

class d_2 {
    class b(val config: h.a_2) {
        @Volatile
        private var lynxReady = false

        @Synchronized
        fun prepareLynx() {
            if (!lynxReady) {
                config.g().init()
                lynxReady = true
            }
        }
    }
}
