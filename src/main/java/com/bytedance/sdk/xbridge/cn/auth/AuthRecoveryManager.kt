/*
 * Decides whether bridge authentication may be skipped, based on the held RecoveryConfig. skipAuth
 * defers first to skipAllAuth. It then URL-decodes the url as UTF-8 and treats each configured
 * safe entry as a regular expression searched anywhere in the decoded text. With no config, or an
 * empty safe list, nothing is skipped.
 */
package com.bytedance.sdk.xbridge.cn.auth

import com.bytedance.sdk.xbridge.cn.XBridgeLogger
import java.net.URLDecoder
import java.util.regex.Pattern

object AuthRecoveryManager {

    /**
     * When null, skipAllAuth and skipAuth both answer false.
     */
    private var config: RecoveryConfig? = null

    fun skipAllAuth(): Boolean {
        XBridgeLogger.log("XBridgeAuthRecoveryManager.skipAllAuth: ${config?.isSkipAllAuth() ?: false}")
        return config?.isSkipAllAuth() ?: false
    }

    fun skipAuth(url: String): Boolean {
        XBridgeLogger.log("XBridgeAuthRecoveryManager.skipAuth:url=$url")
        if (skipAllAuth()) return true
        val safeUrls = config?.getSafeUrls().orEmpty()
        XBridgeLogger.log("XBridgeAuthRecoveryManager.skipAuth: safeUrls.isEmpty=${safeUrls.isEmpty()}")
        if (safeUrls.isEmpty()) return false
        return safeUrls.matchesSafeUrl(url).also { res ->
            XBridgeLogger.log("XBridgeAuthRecoveryManager.skipAuth: res=$res")
        }
    }

    // safeUrls 中的每一项作为正则，在解码后的 url 中查找
    private fun List<String>.matchesSafeUrl(url: String): Boolean =
            URLDecoder.decode(url, Charsets.UTF_8.name())?.let {
                // One matching entry is enough; find() searches for a substring, so an entry
                // covers the whole url only if it anchors with ^ and $.
                any { pattern ->
                    it.isPatternMatch(pattern)
                }
            } ?: false

    /**
     * An entry that fails to compile counts as no match instead of throwing; each entry is
     * compiled again on every call.
     */
    private fun String.isPatternMatch(pattern: String): Boolean =
            runCatching {
                Pattern.compile(pattern).matcher(this).find().also { res ->
                    XBridgeLogger.log("XBridgeAuthRecoveryManager.isPatternMatch: content=$this, pattern=$pattern, res=$res")
                }
            }.getOrDefault(false)
}
