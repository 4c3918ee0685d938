/*
 * Keeps a native handle, a context and services keyed by interface class, and runs their lifecycle
 * together with native code. Register services before attach. attach stores the handle and
 * context, starts native code, runs each service's onInit, then registers an app loader over the
 * context's assets. pause and resume notify native code before the services.
 */
package com.bytedance.sonic.base

import android.content.ContextWrapper
import com.bytedance.sonic.base.service.SonicService
import com.bytedance.sonic.base.service.io.AppLoaderService
import com.bytedance.sonic.base.service.io.SonicAppLoader

class SonicApp {
    init {
        BaseLibraryLoader.ensureLoaded()
    }

    var nativeHandle: Long = 0
        private set
    /**
     * Reading ctx before attach throws, because it is lateinit.
     */
    lateinit var ctx: ContextWrapper
        private set
    /**
     * Insertion order is the lifecycle order. Registering a class again replaces its service but
     * keeps its first position.
     */
    private val services = LinkedHashMap<Class<*>, SonicService>()

    fun <T : SonicService> registerService(interfaceClass: Class<T>, service: T) {
        services[interfaceClass] = service
    }

    fun <T : SonicService> getService(interfaceClass: Class<T>): T = services[interfaceClass] as T

    fun attach(handle: Long, bootstrapCtx: ContextWrapper) {
        this.nativeHandle = handle
        this.ctx = bootstrapCtx

        nativeBootstrap(handle)
        services.entries.forEach {
            it.value.onInit(this)
        }

        // An AppLoaderService must be registered before attach.
        SonicAppLoader(this.getService(AppLoaderService::class.java)).register(
            nativeHandle,
            ctx.assets
        )
    }

    private external fun nativeBootstrap(handle: Long)

    private external fun nativeOnPause(handle: Long)

    private external fun nativeOnResume(handle: Long)

    // Services are destroyed in reverse order of registration
    fun destroy() {
        services.toList().reversed().forEach { (_, service) ->
            service.onDestroy()
        }
        services.clear()
        nativeHandle = 0
    }

    fun pause() {
        nativeOnPause(nativeHandle)
        services.forEach { (_, service) ->
            service.onPause()
        }
    }

    fun resume() {
        nativeOnResume(nativeHandle)
        services.forEach { (_, service) ->
            service.onResume()
        }
    }
}
