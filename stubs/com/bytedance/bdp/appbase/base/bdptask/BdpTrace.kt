// Stand-in for the mini-app SDK's task tracing: tracing is off here, so no thread holds a trace.
package com.bytedance.bdp.appbase.base.bdptask

import java.util.LinkedList

object BdpTrace {
    @JvmStatic
    fun isTraceEnable(): Boolean = false

    @JvmStatic
    val traceList: LinkedList<TracePoint>?
        get() = PoolUtil.sThreadTrace.get()

    @JvmStatic
    fun insertTraceListLast(list: LinkedList<TracePoint>) {
        traceList?.addAll(list)
    }
}
