/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex, or returns an empty string when MD5
 * is unavailable.
 */
package com.bytedance.ad.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Utils {
    @JvmStatic
    fun md5(plainText: String): String {
        try {
            val md = MessageDigest.getInstance("MD5")
            val bytes = md.digest(plainText.toByteArray())
            val buffer = StringBuffer("")
            for (b in bytes) {
                // Masking keeps each byte unsigned: -1 gives "ff", and 10 gives "a", which is
                // padded to "0a", so the output is 32 characters.
                val i: Int = b.toInt() and 0xff
                var hexString = Integer.toHexString(i)
                if (hexString.length < 2) {
                    hexString = "0" + hexString
                }
                buffer.append(hexString)
            }
            return buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
        }
        return ""
    }
}
