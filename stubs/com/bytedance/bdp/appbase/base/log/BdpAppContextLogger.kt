// Stand-in for the mini-app SDK's per-app logger: lines tagged with the app context's unique id.
package com.bytedance.bdp.appbase.base.log

import android.util.Log

class BdpAppContextLogger(private val uniqueId: String) {
    fun i(tag: String, msg: String) {
        Log.i(tag, "[$uniqueId] $msg")
    }
}
