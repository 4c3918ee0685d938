/*
 * Null-safe emptiness test: both null and zero-length text give false.
 */
package com.zalrinex.android.share_sdk

fun CharSequence?.isNotEmpty(): Boolean {
    return !this.isNullOrEmpty()
}
