/*
 * Sets up the app's network stack and decides which request domains and paths get common
 * parameters. init hands dependency adapters and a request interceptor to TTNetInit, then passes
 * e.a a CookieDomainProvider built from the host of EnvConfig's base URL. setupDomainFilter first
 * forces the Cronet kernel to start, then builds a domain and path filter config and passes it to
 * b.a().
 */
package com.bytedance.ad.thirdpart.ttnet

import android.webkit.CookieManager
import com.bytedance.ad.EnvConfig
import com.bytedance.frameworks.baselib.network.http.a.b
import com.bytedance.frameworks.baselib.network.http.e
import com.bytedance.ttnet.TTNetInit
import java.net.URI
import java.net.URL

object TtNetInitializer {

    fun init() {
        AppCronetDependAdapter.init()
        TTNetInit.setTTNetDepend(TtNetDependServiceImpl())
        com.bytedance.ttnet.e.d.a(FeiyuRequestInterceptor())
        TTNetInit.setCronetDepend(AppCronetDependAdapter())
        // Only the host part of the base URL is kept, with no scheme, port or path; URL throws
        // MalformedURLException if the base URL is not absolute, which stops init here.
        val host = URL(EnvConfig.getBaseUrl()).host
        e.a(CookieDomainProvider(host))
    }

    fun setupDomainFilter() {
        TTNetInit.forceInitCronetKernel()
        val configs = ArrayList<String>()
        configs.add("*.oceanengine.com")
        configs.add("*.snssdk.com")
        configs.add("*.bytedance.com")
        configs.add("*.bytedance.net")
        val maxPathMap = HashMap<String, List<String>>()
        maxPathMap["prefix_match"] = listOf("/crm/v2/", "/crm/sale/")
        val minPathMap = HashMap<String, List<String>>()
        minPathMap["prefix_match"] = listOf("/passport/", "/crm/", "/backend/", "/platform/")
        // Domains use leading wildcard patterns, and paths match by prefix under the
        // "prefix_match" key, so a path such as /crm/v2/list matches a prefix in both maps.
        val config = com.bytedance.frameworks.baselib.network.http.a.a_2.a()
            .a(true)// enable the new common params strategy
            .a(configs)//设置域名列表
            .a(maxPathMap)// path filter for the full common params
            .b(minPathMap)// path filter for the minimal common params
            .b(true)// minimal common params when the domain matches
            .a()
        b.a().a(true)
        b.a().a(config)
    }

    /**
     * Both methods act only while EnvConfig.isTestEnv() is true and return null otherwise.
     */
    class CookieDomainProvider constructor(private val host: String) : e.i {

        override fun a(cookieManager: CookieManager, uri: com.bytedance.frameworks.baselib.network.http.impl.a_2?, requestUri: URI?): List<String>? {
            // The host test is a substring check on the whole URI string, so a host that appears
            // only in the query also matches.
            if (EnvConfig.isTestEnv() && requestUri != null && requestUri.toString().contains(host)) {
                val cookie = cookieManager.getCookie(requestUri.toString())
                val result = ArrayList<String>()
                // Gives a one-element list with "Domain=s;" prefixed to the cookie string; a null
                // cookie is written into the template as "null".
                result.add("Domain=s;$cookie")
                return result
            }
            return null
        }

        override fun a(webUrl: String?): MutableList<String>? {
            if (EnvConfig.isTestEnv()) {
                val result = ArrayList<String>()
                result.add("im-test.bytedance.com")
                return result
            }
            return null
        }

    }
}
