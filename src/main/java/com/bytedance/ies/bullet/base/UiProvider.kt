/*
 * Lets a package supply a UI bridge for each ContextProviderFactory; the default null supplies
 * none.
 */
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.ui.common.factory.UiBridge

interface UiProvider {
    fun getUiBridge(providerFactory: ContextProviderFactory): UiBridge? {
        return null
    }
}
