/*
 * Builds the two kinds of bridge objects from one ContextProviderFactory: BridgeCallbacks for the
 * providers path and IBridgeMethod instances for the methods path. Both paths make a fresh
 * ParamRegistry holding the factory's Context and the factory itself, then pass it to
 * BulletBridgeMethods with newly set up Lynx and Web param converters. Nothing is cached, so every
 * call creates new registries, converters and bridge objects.
 */
package com.bytedance.ad.lynx.xbridge

import android.content.Context
import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.core.kit.bridge.BridgeCallbacks
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod
import com.bytedance.ies.xbridge.api.ParamConverter
import com.bytedance.ies.xbridge.model.params.ParamRegistry
import com.bytedance.ies.xbridge.platform.bullet.bridge.BulletBridgeMethods
import com.bytedance.ies.xbridge.platform.lynx.LynxParamConverter
import com.bytedance.ies.xbridge.platform.web.WebParamConverter

internal object BridgeMethodProvider {
    /**
     * Copies the created methods into a new list rather than returning BulletBridgeMethods' result
     * directly.
     */
    fun getBridgeMethods(providerFactory: ContextProviderFactory): List<IBridgeMethod> {
        val list = mutableListOf<IBridgeMethod>()
        list.addAll(collectBulletMethods(providerFactory))
        return list
    }

    fun getBridgeMethodProviders(providerFactory: ContextProviderFactory): List<BridgeCallbacks> {
        val list = mutableListOf<BridgeCallbacks>()
        list.addAll(collectBulletProviders(providerFactory))
        return list
    }

    private fun collectBulletProviders(providerFactory: ContextProviderFactory): List<BridgeCallbacks> {
        val registry = ParamRegistry()
        registry.put(Context::class.java, providerFactory.provideInstance(Context::class.java))
        registry.put(ContextProviderFactory::class.java, providerFactory)
        // Each converter has registerConverters applied before it is passed, and the Lynx
        // converter comes ahead of the Web one.
        return BulletBridgeMethods.createPlainBridgeMethods(
            registry,
            providerFactory,
            listOf<ParamConverter>(
                LynxParamConverter().apply { registerConverters() }, WebParamConverter().apply { registerConverters() }
            )
        )
    }

    /**
     * Same setup as collectBulletProviders except that it calls createBridgeMethods, so keep the
     * two registries and converter lists in step when changing either.
     */
    private fun collectBulletMethods(providerFactory: ContextProviderFactory): List<IBridgeMethod> {
        val registry = ParamRegistry()
        registry.put(Context::class.java, providerFactory.provideInstance(Context::class.java))
        registry.put(ContextProviderFactory::class.java, providerFactory)
        return BulletBridgeMethods.createBridgeMethods(
            registry,
            providerFactory,
            listOf<ParamConverter>(
                LynxParamConverter().apply { registerConverters() }, WebParamConverter().apply { registerConverters() }
            )
        )
    }
}
