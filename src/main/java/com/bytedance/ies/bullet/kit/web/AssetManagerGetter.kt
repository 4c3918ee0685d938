/*
 * Looks up a Context through the provider factory and returns its AssetManager, or null when the
 * factory gives no Context.
 */
package com.bytedance.ies.bullet.kit.web

import android.content.Context
import android.content.res.AssetManager
import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory

/**
 * Asset Manager Getter
 */
internal class AssetManagerGetter(private val providerFactory: ContextProviderFactory): () -> AssetManager? {

    override fun invoke() : AssetManager? = providerFactory.provideInstance(Context::class.java)?.assets
}
