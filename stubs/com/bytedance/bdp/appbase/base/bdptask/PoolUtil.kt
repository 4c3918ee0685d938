// Stand-in for the mini-app SDK's pool helpers: the thread's trace list and trace sections.
package com.bytedance.bdp.appbase.base.bdptask

import android.os.Trace
import java.util.LinkedList

object PoolUtil {
    @JvmField
    val sThreadTrace = ThreadLocal<LinkedList<TracePoint>?>()

    @JvmStatic
    fun isDebug(): Boolean = false

    @JvmStatic
    fun beginSection(point: TracePoint) {
        Trace.beginSection(point.trace.take(127))
    }

    @JvmStatic
    fun endSection() {
        Trace.endSection()
    }

    @JvmStatic
    fun addNewPointToList(list: LinkedList<TracePoint>, point: TracePoint) {
        list.add(point)
    }
}
