/*
 * Lets a package add schema parameter containers built from a ContextProviderFactory; by default
 * it adds none.
 */
package com.bytedance.ies.bullet.base

import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.service.schema.param.core.ParamContainer

interface SchemaProvider {
    fun getSchemaParams(
        providerFactory: ContextProviderFactory
    ): List<ParamContainer> {
        return emptyList()
    }
}
