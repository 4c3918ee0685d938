// Stand-in for the Bullet SDK's core config (short name as written): the application and the
// debug settings (b) the host sets.
package com.bytedance.ies.bullet.core.a

import android.app.Application

class a_2(val application: Application) {
    var debug: b = b()
        private set

    fun a(debug: b) {
        this.debug = debug
    }
}
