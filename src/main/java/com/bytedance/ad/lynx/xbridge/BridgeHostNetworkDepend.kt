/*
 * Supplies network pieces to the bridge. getAPIParams builds a parameter map from the tracker
 * service. createRetrofit wraps a base URL in BridgeRetrofit, whose create hands each service
 * interface to com.bytedance.ttnet.e.d.a together with that URL. Each method checks PatchProxy
 * first and, when isSupported, returns the cast proxy result instead.
 */
package com.bytedance.ad.lynx.xbridge

import com.bytedance.bdinstall.Level
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.xbridge.base.runtime.depend.XIRetrofit
import com.bytedance.mpaas.applog.IBdtrackerService

class BridgeHostNetworkDepend : IHostNetworkDepend {
    override fun getAPIParams(): Map<String, Any> {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, quickRedirect, false, 3856)
        if (result.isSupported) {
            return result.result as Map<String, Any>
        }
        // Each call makes a fresh map and returns it after putCommonParamsWithLevel has received
        // it. With no IBdtrackerService, the caller gets an empty map.
        val params = mutableMapOf<String, String>()
        val service = com.bytedance.news.common.service.manager.lookup.ServiceLookup.getService(IBdtrackerService::class) as IBdtrackerService?
        service?.putCommonParamsWithLevel(params, true, Level.L1.a())
        return params
    }

    /**
     * Each call that gets no proxy answer builds a new BridgeRetrofit bound to baseUrl.
     */
    override fun createRetrofit(baseUrl: String, enabled: Boolean): XIRetrofit {
        val result = PatchProxy.proxy(arrayOf(baseUrl, if (enabled) 1.toByte() else 0.toByte()), this, quickRedirect, false, 3855)
        return if (result.isSupported) {
            result.result as XIRetrofit
        } else BridgeRetrofit(baseUrl)
    }

    /**
     * Holds only baseUrl, so one instance can create any number of service interfaces against the
     * same base URL.
     */
    class BridgeRetrofit(private val baseUrl: String) : XIRetrofit {
        override fun <T> create(service: Class<T>): T {
            val result =
                PatchProxy.proxy(arrayOf(service), this, quickRedirect, false, 3854)
            return if (result.isSupported) {
                result.result as T
            } else com.bytedance.ttnet.e.d.a(baseUrl, service)
        }

        companion object {
            /**
             * Separate from the outer class's quickRedirect; only create reads this one.
             */
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
