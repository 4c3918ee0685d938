/*
 * Assembles a BulletCore through a builder. Kit APIs, the application, app info and package
 * bundles are added to a BulletCoreImpl.Registry, and build() then turns each bundle into a
 * PackageRegistry and wraps the finished core in BulletImpl. Each PackageProvider is adapted
 * through BridgeProviderImpl and UiFactoryProvider, whose lambdas call the provider only when
 * invoked with a ContextProviderFactory. Kits should be added before build(), because each package
 * registry registers a factory only for kits already held in kitApis.
 */
package com.bytedance.ies.bullet.base

import android.app.Application
import com.bytedance.ies.bullet.core.BulletCore
import com.bytedance.ies.bullet.core.BulletCoreImpl
import com.bytedance.ies.bullet.core.PackageRegistry
import com.bytedance.ies.bullet.core.PackageRegistryImpl
import com.bytedance.ies.bullet.core.app.AppInfo
import com.bytedance.ies.bullet.core.context.module.ModuleFactory
import com.bytedance.ies.bullet.core.context.provider.ContextProviderFactory
import com.bytedance.ies.bullet.core.kit.BaseKit
import com.bytedance.ies.bullet.core.kit.DefaultKit
import com.bytedance.ies.bullet.core.kit.KitDelegatesProvider
import com.bytedance.ies.bullet.core.kit.KitDescriptorFactory
import com.bytedance.ies.bullet.core.kit.KitGlobalSettingsProvider
import com.bytedance.ies.bullet.core.kit.KitInstance
import com.bytedance.ies.bullet.core.kit.KitModule
import com.bytedance.ies.bullet.core.kit.KitRegistry
import com.bytedance.ies.bullet.core.kit.KitSettingsProvider
import com.bytedance.ies.bullet.core.kit.LynxKit
import com.bytedance.ies.bullet.core.kit.RnKit
import com.bytedance.ies.bullet.core.kit.bridge.BridgeCallbacks
import com.bytedance.ies.bullet.core.kit.bridge.BridgeFactories
import com.bytedance.ies.bullet.core.kit.bridge.BridgeHandleUnit
import com.bytedance.ies.bullet.core.kit.bridge.BridgeProviderItem
import com.bytedance.ies.bullet.service.base.impl.registry.ServiceRegistry
import com.bytedance.ies.bullet.ui.common.factory.UiBridge
import com.bytedance.ies.bullet.ui.common.factory.UiFactory

/**
 * The constructor is private, so instances come only from BuilderImpl.build().
 */
class BulletImpl private constructor(override val core: BulletCore) : Bullet {
    class BuilderImpl : Bullet.Builder<BuilderImpl, BulletImpl> {
        private var extra: Any? = null
        val serviceRegistry = ServiceRegistry()
        /**
         * Keyed by each module's runtime class, so adding the same kit twice replaces its entry
         * here, though registry.add is called again.
         */
        private val kitApis =
            mutableMapOf<Class<out KitModule<KitSettingsProvider, KitDelegatesProvider, KitInstance, KitGlobalSettingsProvider>>, KitModule<KitSettingsProvider, KitDelegatesProvider, KitInstance, KitGlobalSettingsProvider>>()
        private val registry = BulletCoreImpl.Registry()
        /**
         * Maps a bundle name to its provider; the "defaultPackageBundle" entry is registered
         * without a key in build().
         */
        private val packageBundles = mutableMapOf<String, PackageProvider>()

        override fun enableKitApi(
            kitClass: Class<*>,
            enabled: Boolean
        ): BuilderImpl = addKitApi(kitClass, enabled)

        /**
         * With enable false, only a kit already in KitRegistry is recorded, and an unknown class
         * is ignored. With enable true, a missing kit is replaced by a built-in chosen by class
         * name, e.g. "com.bytedance.ies.bullet.kit.rn.IRnKitApi" gives RnKit and any other unknown
         * name gives DefaultKit.
         */
        fun addKitApi(kitClass: Class<*>, enable: Boolean): BuilderImpl {
            if (!enable) {
                KitRegistry.getKit(kitClass.name)?.let {
                    kitApis[it.javaClass] = it
                    registry.add(it)
                }
            } else {
                val kitApi = KitRegistry.getKit(kitClass.name) ?: run {
                    // No registered kit: fall back to a built-in one and register its descriptor
                    val module: KitModule<KitSettingsProvider, KitDelegatesProvider, KitInstance, KitGlobalSettingsProvider> =
                        when (kitClass.name) {
                            "com.bytedance.ies.bullet.kit.lynx.ILynxKitApi" -> LynxKit()
                            "com.bytedance.ies.bullet.kit.rn.IRnKitApi" -> RnKit()
                            else -> DefaultKit()
                        }
                    // For a fallback, the descriptor is added to the registry before the module
                    // itself is added below.
                    val kit = KitDescriptorFactory.create(module as BaseKit)
                    registry.add(kit)
                    module
                }
                kitApis[kitApi.javaClass] = kitApi
                registry.add(kitApi)
            }
            return this
        }

        fun setApplication(application: Application): BuilderImpl {
            registry.add(
                ContextProviderFactory().apply {
                    register(Application::class.java, application)
                }
            )
            return this
        }

        fun setAppInfo(appInfo: AppInfo): BuilderImpl {
            registry.add(appInfo)
            return this
        }

        fun setDefaultPackageBundle(packageBundle: Any): BuilderImpl {
            // Throws ClassCastException unless the argument is a PackageProvider; a later call
            // overwrites the earlier default.
            packageBundles["defaultPackageBundle"] = packageBundle as PackageProvider
            return this
        }

        /**
         * The key is used to read the bundle back from packageBundles, so it must match that map's
         * key for this provider.
         */
        private fun createPackageRegistry(
            packageProvider: PackageProvider,
            key: String
        ): PackageRegistry {
            val bridgeFactories = BridgeProviderImpl(packageProvider)
            val uiFactory = ContextProviderFactory().apply {
                register(UiFactory::class.java, UiFactoryProvider(packageProvider))
            }
            val schemaParamsFactory = { providerFactory: ContextProviderFactory ->
                packageProvider.getSchemaParams(providerFactory)
            }
            return PackageRegistryImpl(bridgeFactories, uiFactory, schemaParamsFactory).apply {
                // Each kit may turn the bundle into its own factory; an exception is swallowed by
                // runCatching and a null result registers nothing, so that kit simply gets no
                // entry.
                packageBundles[key]?.let {
                    kitApis.forEach { entry ->
                        runCatching {
                            entry.value.convertToPackageProviderFactory(it)?.let { factory ->
                                register(entry.key, factory)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Package registries are created here from the kits present at this moment.
         */
        fun build(): BulletImpl {
            registry.apply {
                packageBundles.forEach {
                    if (it.key == "defaultPackageBundle") {
                        add(createPackageRegistry(it.value, "defaultPackageBundle"))
                    } else {
                        add(it.key, createPackageRegistry(it.value, it.key))
                    }
                }
            }
            val core = registry.build()
            // Bundles and extra reach the core only when some kit is an RnKit or a BaseKit.
            if (kitApis.values.find { it is RnKit || it is BaseKit } != null) {
                core.setPackageBundles(packageBundles as MutableMap<String, Any>)
                core.setExtra(extra)
            }
            return BulletImpl(core)
        }

        companion object {

        }

        /**
         * Each read of uiFactory returns a new lambda that defers to getUiBridge, which yields
         * null by default.
         */
        class UiFactoryProvider(private val packageProvider: PackageProvider) : UiFactory {
            override val uiFactory: ((ContextProviderFactory) -> UiBridge?)
                get() = {
                    packageProvider.getUiBridge(it)
                }
        }

        class BridgeProviderImpl(private val packageProvider: PackageProvider) : BridgeFactories {
            override val bridgeMethodsFactory: ((ContextProviderFactory) -> List<BridgeProviderItem>)
                get() = { packageProvider.getBridgeProviders(it) }

            /**
             * Builds a fresh list of bridge methods followed by parameter callbacks, e.g. 3
             * methods and 2 callbacks give 5 entries with the methods first.
             */
            override val schemaParamsFactory: ((ContextProviderFactory) -> List<BridgeCallbacks>)
                get() = { providerFactory: ContextProviderFactory ->
                    val methods =
                        packageProvider.getBridgeMethods(providerFactory).toMutableList<BridgeCallbacks>()
                    // Providers that do not implement getBridgeParams are tolerated
                    try {
                        // On AbstractMethodError the list keeps only the bridge methods.
                        methods.addAll(packageProvider.getBridgeParams(providerFactory))
                    } catch (e: AbstractMethodError) {
                    }
                    methods
                }

            /**
             * Passes through the provider's module, null by default.
             */
            override val bridgeModuleFactory: (ContextProviderFactory) -> ModuleFactory<BridgeHandleUnit>?
                get() = { packageProvider.getBridgeModule(it) }
        }
    }
}
