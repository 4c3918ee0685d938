// Stand-in for the Lynx kit's init builder (short names as written): a_2 collects the monitor hook,
// the initializer and the two flags (debug, b) and makes the kit config (i()).
package com.bytedance.kit.nglynx.init

import android.app.Application

class b {
    class a_2(private val application: Application) {
        private var monitor: com.bytedance.kit.nglynx.b.a_2? = null
        private var initializer: com.bytedance.kit.nglynx.init.a_2? = null
        private var debug = false
        private var flag = false

        fun a(monitor: com.bytedance.kit.nglynx.b.a_2): a_2 = apply { this.monitor = monitor }

        fun a(initializer: com.bytedance.kit.nglynx.init.a_2): a_2 = apply { this.initializer = initializer }

        fun a(debug: Boolean): a_2 = apply { this.debug = debug }

        fun b(flag: Boolean): a_2 = apply { this.flag = flag }

        fun i(): com.bytedance.ies.bullet.service.base.a.a_2 =
            com.bytedance.ies.bullet.service.base.a.a_2(application, initializer, debug, flag)
    }
}
