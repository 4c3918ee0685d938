// Stand-in for the mini-app SDK's app-context service base: a service bound to one app context.
package com.bytedance.bdp.appbase.context.service

import com.bytedance.bdp.appbase.context.BdpAppContext

abstract class ContextService<T : BdpAppContext?>(val appContext: T) {
    open fun init() {
    }
}
