package com.bytedance.upc

/**
 * The return type is non-null, so implementations must return some string, possibly empty, never
 * null.
 */
interface ValueProvider {

    /**
     * Get the string value
     */
    fun get(): String
}
