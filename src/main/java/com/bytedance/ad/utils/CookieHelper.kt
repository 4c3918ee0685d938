/*
 * Reads and expires WebView cookies for a URL through CookieManager. Both paths go through
 * forEachCookie. It splits the cookie string on ';' and then '=', and hands each name and value to
 * a callback. getCookies trims them into an insertion-ordered map. removeCookies resets each name
 * with a past Expires date on every domain from getCookieDomains.
 */
package com.bytedance.ad.utils

import android.net.Uri
import android.webkit.CookieManager

object CookieHelper {
    fun getCookieValue(domain: String, cookieKey: String): String? {
        return getCookies(domain)[cookieKey]
    }

    fun getCookies(domain: String): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            forEachCookie(domain) { _, key, value ->
                put(key.trim(), value.trim())
            }
        }
    }

    private fun forEachCookie(domain: String, callback: (cookieManager: CookieManager, key: String, value: String) -> Unit) {
        val cookieManager = CookieManager.getInstance() ?: return
        val cookies = cookieManager.getCookie(domain) ?: return

        cookies.split(";").forEach {
            // Only the first two pieces are used, so a value containing '=' is cut at that sign;
            // pieces without '=' are skipped.
            val cookiePair = it.split("=")
            if (cookiePair.size < 2) {
                return@forEach
            }

            callback(cookieManager, cookiePair[0], cookiePair[1])
        }
    }

    // Expires every cookie of the domain on the host, the dotted host and the parent domain
    fun removeCookies(domain: String) {
        forEachCookie(domain) { cookieManager, key, _ ->
            getCookieDomains(domain).forEach { cookieDomain ->
                cookieManager.setCookie(cookieDomain, "$key=; Expires=Wed, 31 Dec 2015 23:59:59 GMT")
            }
        }
    }

    private fun getCookieDomains(domain: String): Set<String> {
        return HashSet<String>().apply {
            val host = Uri.parse(domain).host ?: return emptySet()
            add(host)
            add(".$host")

            // With two or more dots the parent is the host from its first dot on, e.g. a.b.com
            // also yields .b.com.
            if (host.indexOf(".") != host.lastIndexOf(".")) {
                val subDomain = host.substring(host.indexOf('.'))
                add(subDomain)
            }
        }
    }
}
