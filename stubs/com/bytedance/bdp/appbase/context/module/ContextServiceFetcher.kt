// Stand-in for the mini-app SDK's service fetcher: a module's service classes and the factory for
// each.
package com.bytedance.bdp.appbase.context.module

import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.context.service.ContextService

class ContextServiceFetcher(
    val allContextServiceClass: Map<Class<*>, (BdpAppContext) -> ContextService<out BdpAppContext>>
) {
    fun createContextServiceImpl(context: BdpAppContext, serviceClass: Class<*>): ContextService<out BdpAppContext>? =
        allContextServiceClass[serviceClass]?.invoke(context)
}
