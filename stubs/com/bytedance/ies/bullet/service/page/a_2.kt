// Stand-in for the Bullet SDK's page service (short names as written): a_3 builds the page config
// from the container activity class.
package com.bytedance.ies.bullet.service.page

import android.app.Activity
import com.bytedance.ies.bullet.service.base.k

class a_2 {
    class a_3 {
        private var activityClass: Class<out Activity>? = null

        fun a(activityClass: Class<out Activity>): a_3 = apply { this.activityClass = activityClass }

        fun f(): k = k(activityClass ?: throw IllegalStateException("no container activity"))
    }
}
