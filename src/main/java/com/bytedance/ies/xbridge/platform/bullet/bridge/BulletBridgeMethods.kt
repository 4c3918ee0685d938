/*
 * Builds Bullet bridge handlers for the method classes registered in XBridgeMethodRegistry under a
 * namespace for the ALL platform type. createBridgeMethods instantiates the XBridgeMethod classes
 * and passes them to BridgeMethodFactory. createPlainBridgeMethods instantiates the IDL method
 * classes and wraps each one through BulletBridgeMethodFactory. Each call creates fresh method
 * instances, and when the registry returns null for the namespace the result is an empty list.
 */
package com.bytedance.ies.xbridge.platform.bullet.bridge

import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.core.kit.bridge.BridgeCallbacks
import com.bytedance.ies.bullet.core.kit.bridge.IBridgeMethod
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethodRegistry
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.XBridgeProcessor
import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory

object BulletBridgeMethods {

    @JvmStatic
    fun createBridgeMethods(
        providerFactory: XBridgeContextProviderFactory,
        bulletProviderFactory: ContextProviderFactory,
        processors: List<XBridgeProcessor>,
        namespace: String = "DEFAULT"
    ): List<IBridgeMethod> {
        // Each registered class is cast and built with its no-argument constructor via
        // newInstance, so a class without an accessible one throws here and aborts the whole list.
        return XBridgeMethodRegistry.getMethods(XBridgePlatformType.ALL, namespace)?.values?.map {
            BridgeMethodFactory.createBridgeMethod(
                (it as Class<XBridgeMethod>).newInstance(),
                providerFactory,
                bulletProviderFactory,
                processors
            )
        } ?: emptyList()
    }

    @JvmStatic
    fun createPlainBridgeMethods(
        providerFactory: XBridgeContextProviderFactory,
        bulletProviderFactory: ContextProviderFactory,
        processors: List<XBridgeProcessor>,
        namespace: String = "DEFAULT"
    ): List<BridgeCallbacks> {
        // Same lookup for IDL methods; each wrapper is created with finished set to false.
        return XBridgeMethodRegistry.getIdlMethods(XBridgePlatformType.ALL, namespace)?.values?.map {
            BulletBridgeMethodFactory.createBridgeMethod(
                (it as Class<IDLXBridgeMethod>).newInstance(),
                providerFactory,
                bulletProviderFactory,
                processors,
                false
            )
        } ?: emptyList()
    }
}
