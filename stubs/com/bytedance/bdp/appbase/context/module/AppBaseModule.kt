// Stand-in for the mini-app SDK's capability module: a set of context services an app context can
// build, told when it joins or leaves a context.
package com.bytedance.bdp.appbase.context.module

import com.bytedance.bdp.appbase.context.BdpAppContext

abstract class AppBaseModule {
    abstract fun getContextServiceFetcher(): ContextServiceFetcher

    open fun onAttachedToContext(context: BdpAppContext) {
    }

    open fun onDetachedFromContext(context: BdpAppContext) {
    }
}
