/*
 * Pairs a key and a name with a string map that may be null.
 */
package com.bytedance.ad.business.main.entity

data class LogParam(
        val key: String,
        val name: String,
        val params: Map<String, String>?
)
