// Stand-in for the UGC publish scheduler's thread helper: runs a block on the main thread.
package com.bytedance.ugc.ugcpublish.schedule.impl.util

import android.os.Handler
import android.os.Looper

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun doInUIThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}
