/*
 * Source that MpConfig asks first for a key, where returning null passes the lookup to the next
 * source.
 */
package com.bytedance.mpaas.utils

interface ValueProvider {

    fun getValue(key: String): String?
}
