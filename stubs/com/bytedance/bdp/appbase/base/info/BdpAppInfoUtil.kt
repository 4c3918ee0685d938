// Stand-in for the mini-app SDK's host-info helper: the host's channel, from its meta-data.
package com.bytedance.bdp.appbase.base.info

import com.bytedance.mpaas.app.AppInfo

class BdpAppInfoUtil private constructor() {
    val channel: String?
        get() = AppInfo.getInstatnce().channel

    companion object {
        private val INSTANCE = BdpAppInfoUtil()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
