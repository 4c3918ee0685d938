package com.bytedance.news.common.service.manager.lookup

import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager
import kotlin.reflect.KClass

fun <T : IService> getService(serviceClass: Class<T>): T? {
    return ServiceManager.getService(serviceClass)
}

/**
 * Same as the Class form, using the KClass's Java class.
 */
fun <T : IService> KClass<T>.getService(): T? {
    return ServiceManager.getService(this.java)
}

/**
 * The same lookups under the name the init tasks and bridges call them by.
 */
object ServiceLookup {
    fun <T : Any> getService(serviceClass: Class<T>): T? = ServiceManager.getService(serviceClass)

    fun <T : Any> getService(serviceClass: KClass<T>): T? = ServiceManager.getService(serviceClass.java)
}
