/*
 * Holds one process-wide set of integers, backed by a ConcurrentHashMap so threads can add to it
 * and query it concurrently.
 */
package com.bytedance.android.feedayers

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmField

object FeedAyersInterceptor {
    @JvmField
    val WEB_VIEW_TYPES: MutableSet<Int> = Collections.newSetFromMap<Int>(ConcurrentHashMap<Int, Boolean>())
}
