package com.bytedance.mpaas.push

import android.app.Application
import com.bytedance.push.BDPushConfiguration

/**
 * Push start-up of the mPaaS layer: builds the app's push configuration and hands it to the push
 * SDK.
 */
class b {
    companion object a_4 {
        fun a(application: Application) {
            com.bytedance.push.b_2.a().a(BDPushConfiguration(application).configuration)
        }
    }
}
