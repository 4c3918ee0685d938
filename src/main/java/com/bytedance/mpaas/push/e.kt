package com.bytedance.mpaas.push

import android.app.Activity

/**
 * Tells the push SDK whether the app is in front, from the activities resumed and paused.
 */
class e {
    companion object a {
        private var resumed = 0

        fun a(activity: Activity) {
            resumed++
            com.bytedance.push.b_2.a().b(true)
        }

        fun b(activity: Activity) {
            resumed = maxOf(0, resumed - 1)
            com.bytedance.push.b_2.a().b(resumed > 0)
        }
    }
}
