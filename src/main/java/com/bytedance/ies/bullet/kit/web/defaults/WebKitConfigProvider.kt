/*
 * Contract for building a WebKitConfig from a provider factory; both the factory and the result
 * may be null.
 */
package com.bytedance.ies.bullet.kit.web.defaults

import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.WebKitConfig

interface WebKitConfigProvider {
    fun createConfig(providerFactory: ContextProviderFactory?): WebKitConfig?
}
