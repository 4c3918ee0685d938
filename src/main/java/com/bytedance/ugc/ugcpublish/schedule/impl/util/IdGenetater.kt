/*
 * Issues ids from elapsed realtime, raised past the previous id: two calls at 5000 ms yield 5000
 * and 5001.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.util

import android.os.SystemClock

private var lastId = 0L

fun generateNewId(): String {
    return generateNewIdLong().toString()
}

fun generateNewIdLong(): Long {
    var id = SystemClock.elapsedRealtime()
    while (id <= lastId) {
        id++
    }
    lastId = id
    return id
}
