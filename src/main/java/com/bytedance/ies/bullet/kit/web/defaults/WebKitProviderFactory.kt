/*
 * Contract for creating the WebKit provider and the web settings provider from an optional
 * provider factory; either result may be null.
 */
package com.bytedance.ies.bullet.kit.web.defaults

import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.kit.web.WebKitProvider
import com.bytedance.ies.bullet.kit.web.WebSettingsProvider

interface WebKitProviderFactory {
    fun createWebKitProvider(providerFactory: ContextProviderFactory?): WebKitProvider?
    fun createSettingsProvider(providerFactory: ContextProviderFactory?): WebSettingsProvider?
}
