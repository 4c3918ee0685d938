/*
 * WebKitProvider whose members all return null: no delegate, view provider, lifecycle delegate,
 * container or container holder. Being open, a subclass can supply only the parts it needs while
 * the rest stay null.
 */
package com.bytedance.ies.bullet.kit.web.defaults

import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.core.kit.KitLifecycleDelegate
import com.bytedance.ies.bullet.kit.web.WebKitDelegate
import com.bytedance.ies.bullet.kit.web.WebKitProvider
import com.bytedance.ies.bullet.kit.web.WebKitViewProvider

open class DefaultWebKitProvider: WebKitProvider {

    override fun getDelegate(): WebKitDelegate? {
        return null
    }

    override fun getViewProvider(): WebKitViewProvider? {
        return null
    }

    /**
     * The provider factory is not used here.
     */
    override fun createLifecycleDelegate(providerFactory: ContextProviderFactory): KitLifecycleDelegate? {
        return null
    }

    override val container: DefaultWebContainer?
        get() = null
    override val containerHolder: WebKitContainerHolder?
        get() = null
}
