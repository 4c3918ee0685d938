// Stand-in for the XBridge SDK's depend set-up: builder() collects the host depends, build() makes
// them the process-wide DependsProvider, current() gives that set (null before any build).
package com.bytedance.ies.xbridge.base.runtime.depend

object DependRegistry {
    @JvmStatic
    fun current(): DependsProvider? = DependsProvider.global

    @JvmStatic
    fun builder(): Builder = Builder()

    class Builder {
        private var context: IHostContextDepend? = null
        private var user: IHostUserDepend? = null
        private var router: IHostRouterDepend? = null
        private var open: IHostOpenDepend? = null
        private var styleUI: IHostStyleUIDepend? = null
        private var framework: IHostFrameworkDepend? = null
        private var log: IHostLogDepend? = null
        private var network: IHostNetworkDepend? = null

        fun setContextDepend(depend: IHostContextDepend) = apply { context = depend }
        fun setUserDepend(depend: IHostUserDepend) = apply { user = depend }
        fun setRouterDepend(depend: IHostRouterDepend) = apply { router = depend }
        fun setOpenDepend(depend: IHostOpenDepend) = apply { open = depend }
        fun setStyleUIDepend(depend: IHostStyleUIDepend) = apply { styleUI = depend }
        fun setFrameworkDepend(depend: IHostFrameworkDepend) = apply { framework = depend }
        fun setLogDepend(depend: IHostLogDepend) = apply { log = depend }
        fun setNetworkDepend(depend: IHostNetworkDepend) = apply { network = depend }

        fun build(): DependsProvider {
            val provider = DependsProvider(context, user, router, open, styleUI, framework, log, network)
            DependsProvider.global = provider
            return provider
        }
    }
}
