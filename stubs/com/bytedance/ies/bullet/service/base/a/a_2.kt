// Stand-in for the Bullet SDK's Lynx kit config (short name as written), made by the kit's init
// builder: init() runs the host's Lynx initializer with the application.
package com.bytedance.ies.bullet.service.base.a

import android.app.Application
import com.bytedance.kit.nglynx.init.a_2 as LynxInitializer

class a_2(
    private val application: Application,
    private val initializer: LynxInitializer?,
    val debug: Boolean,
    val b: Boolean
) {
    fun init() {
        initializer?.a(application, null)
    }
}
