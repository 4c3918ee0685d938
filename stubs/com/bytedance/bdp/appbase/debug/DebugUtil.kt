// Stand-in for the mini-app SDK's debug switch: off.
package com.bytedance.bdp.appbase.debug

object DebugUtil {
    @JvmField
    val DEBUG = false
}
