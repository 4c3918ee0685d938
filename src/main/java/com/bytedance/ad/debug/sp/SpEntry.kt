/*
 * The key and string value of one preference, with a short toString.
 */
package com.bytedance.ad.debug.sp

data class SpEntry(val key: String, val value: String) {
    override fun toString(): String = "Sp(key=$key, value=$value)"
}
