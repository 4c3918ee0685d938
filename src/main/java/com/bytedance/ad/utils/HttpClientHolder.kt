/*
 * Lazily creates one shared OkHttpClient. getClient locks on the class and lets buildClient derive
 * a client from a plain OkHttpClient, with cookies enabled, retry on connection failure and
 * HTTP/1.1 only. It then rebuilds that client with its own timeouts and stores the result in
 * client.
 */
package com.bytedance.ad.utils

import android.webkit.CookieManager
import java.util.concurrent.TimeUnit
import kotlin.jvm.Volatile
import okhttp3.OkHttpClient
import okhttp3.Protocol

object HttpClientHolder {
    @Volatile
    private var client: OkHttpClient? = null

    private fun getRawClient(): OkHttpClient {
        return rawClientLazy.value
    }

    private val rawClientLazy = lazy { OkHttpClient() }

    fun getClient(): OkHttpClient? {
        if (client == null) {
            synchronized(HttpClientHolder::class.java) {
                if (client == null) {
                    // The timeouts set here replace buildClient's 60 seconds, so the stored client
                    // connects within 20 seconds and reads for up to 2 minutes.
                    client = buildClient()?.newBuilder()?.connectTimeout(20, TimeUnit.SECONDS)?.readTimeout(2, TimeUnit.MINUTES)
                        ?.build()
                }
            }
        }
        return client
    }

    private fun buildClient(): OkHttpClient? {
        if (client != null) return client
        enableCookies()
        client = getRawClient().newBuilder().apply {
            connectTimeout(60000.toLong(), TimeUnit.MILLISECONDS)
            readTimeout(60000.toLong(), TimeUnit.MILLISECONDS)
            retryOnConnectionFailure(true)
            protocols(listOf(Protocol.HTTP_1_1))
        }.build()
        return client
    }

    private fun enableCookies(): CookieManager? {
        var cookieManager: CookieManager? = null
        try {
            cookieManager = CookieManager.getInstance()
            if (!cookieManager.acceptCookie()) {
                cookieManager.setAcceptCookie(true)
            }
        } catch (x: Throwable) {
            // A failure to get the WebView CookieManager is only printed, and building the client
            // goes on.
            x.printStackTrace()
        }
        return cookieManager
    }
}
