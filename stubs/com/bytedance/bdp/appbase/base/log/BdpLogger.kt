// Stand-in for the mini-app SDK's logger: android.util.Log.
package com.bytedance.bdp.appbase.base.log

import android.util.Log

object BdpLogger {
    @JvmStatic
    fun d(tag: String, vararg msg: Any?) {
        Log.d(tag, msg.joinToString(" "))
    }

    @JvmStatic
    fun i(tag: String, vararg msg: Any?) {
        Log.i(tag, msg.joinToString(" "))
    }

    @JvmStatic
    fun e(tag: String, vararg msg: Any?) {
        Log.e(tag, msg.joinToString(" "))
    }
}
