// Stand-in for the Unisus SDK's service registry: the host registers one implementation per
// service type; getService fails for a type nobody registered, getServiceOrNull answers null.
package com.bytedance.unisus.uniservice

import java.util.concurrent.ConcurrentHashMap

object UnisusServiceManager {
    private val services = ConcurrentHashMap<Class<*>, IUnisusService>()

    @JvmStatic
    fun <T : IUnisusService> registerService(type: Class<T>, service: T) {
        services[type] = service
    }

    @JvmStatic
    fun <T : IUnisusService> getServiceOrNull(type: Class<T>): T? = type.cast(services[type])

    @JvmStatic
    fun <T : IUnisusService> getService(type: Class<T>): T =
        getServiceOrNull(type) ?: throw IllegalStateException("no Unisus service registered for " + type.name)
}
