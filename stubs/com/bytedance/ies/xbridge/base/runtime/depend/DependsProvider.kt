// Stand-in for the XBridge SDK's holder of the host depends: global is the process-wide set that
// DependRegistry builds; a container may hand its own set to a method as a service.
package com.bytedance.ies.xbridge.base.runtime.depend

class DependsProvider(
    val contextDepend: IHostContextDepend?,
    val userDepend: IHostUserDepend?,
    val routerDepend: IHostRouterDepend?,
    val openDepend: IHostOpenDepend?,
    val styleUIDepend: IHostStyleUIDepend?,
    val frameworkDepend: IHostFrameworkDepend?,
    val logDepend: IHostLogDepend?,
    val networkDepend: IHostNetworkDepend?
) {
    companion object {
        @JvmStatic
        @Volatile
        var global: DependsProvider? = null
    }
}
