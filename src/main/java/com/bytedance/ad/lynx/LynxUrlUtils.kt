package com.bytedance.ad.lynx

import android.net.Uri

/**
 * Lynx page links ("sslocal://lynxview?url=..."): a link that is one is opened in the Lynx
 * container and reported as handled.
 */
object LynxUrlUtils {
    private const val SCHEME = "sslocal"
    private const val HOST = "lynxview"

    @JvmStatic
    fun canHandleUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        val uri = Uri.parse(url)
        if (!SCHEME.equals(uri.scheme, ignoreCase = true) || HOST != uri.host) {
            return false
        }
        LynxHelper.openSchema(schema = url)
        return true
    }
}
