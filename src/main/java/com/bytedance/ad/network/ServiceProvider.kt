/*
 * Holds one shared Retrofit built lazily from the stored base URL and factories, and caches one
 * service proxy per interface on top of it. init should run before the first getService, since the
 * client captures the URL and factories only when first built. setBaseUrl drops both the client
 * and the cache, so the next request rebuilds them.
 */
package com.bytedance.ad.network

import com.bytedance.retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

object ServiceProvider {

    private var callAdapterFactory: com.bytedance.retrofit2.f.a_2? = null
    private var converterFactory: com.bytedance.retrofit2.c.a_2? = null

    @Volatile
    private var retrofit: Retrofit? = null
    private var debug: Boolean = false
    private var baseUrl: String = ""

    private val serviceCache = ConcurrentHashMap<Class<*>, Any>()

    fun isDebug() = debug

    fun init(defaultBaseUrl: String, adapterFactory: com.bytedance.retrofit2.f.a_2?,
                  converter: com.bytedance.retrofit2.c.a_2?) {
        baseUrl = defaultBaseUrl
        callAdapterFactory = adapterFactory
        converterFactory = converter
    }

    fun setBaseUrl(url: String) {
        this.baseUrl = url
        // Cached services are bound to the old client, so they are dropped too.
        serviceCache.clear()
        retrofit = null
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun <S> getService(serviceClass: Class<S>): S {
        return if (serviceCache.containsKey(serviceClass)) {
            serviceCache[serviceClass] as S
        } else {
            val service = getRetrofit(baseUrl).create(serviceClass)
            serviceCache[serviceClass] = service as Any
            service
        }
    }

    fun <S> refreshService(serviceClass: Class<S>, baseUrl: String): S {
        // Builds a new client for the given URL on every call, leaving the shared client and the
        // cache untouched.
        val client = com.bytedance.ttnet.e.d.a(baseUrl, null, callAdapterFactory, converterFactory, null)
        return client.create(serviceClass)
    }

    private fun getRetrofit(baseUrl: String): Retrofit {
        val ref = retrofit
        if (ref == null) {
            // The volatile field lets later callers skip the lock, and the second check inside it
            // stops two threads from both building a client.
            synchronized(ServiceProvider::class.java) {
                if (retrofit == null) {
                    retrofit = com.bytedance.ttnet.e.d.a(baseUrl, null, callAdapterFactory, converterFactory, null)
                }
            }
        }
        return retrofit!!
    }
}
