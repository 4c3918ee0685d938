// Stand-in for the privacy-guard SDK's (Timon) entry: init keeps the app's channel, id, device-id
// source and config; the guard pipeline that the SDK weaves into sensitive API calls is not rebuilt.
package com.bytedance.timonkit

import android.app.Application
import com.bytedance.timonbase.TimonConfig

object TimonKit {
    @Volatile
    var config: TimonConfig? = null
        private set
    private var deviceIdProvider: (() -> String)? = null

    @JvmStatic
    fun init(channel: String, aid: Int, deviceId: () -> String, application: Application, timonConfig: TimonConfig) {
        deviceIdProvider = deviceId
        config = timonConfig
    }
}
