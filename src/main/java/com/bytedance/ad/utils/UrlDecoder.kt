/*
 * URL-decodes a string and returns an empty string if decoding fails.
 */
package com.bytedance.ad.utils

import java.net.URLDecoder

object UrlDecoder {
    fun decode(s: String, enc: String): String = try {
        URLDecoder.decode(s, enc)
    } catch (ignored: Exception) {
        ""
    }
}
