/*
 * Buffers log calls in a process-wide queue while ALog has not finished initializing, turning each
 * call into a pooled LogItem. As a cache callback it hands out that queue and, once told it was
 * consumed, clears it and unregisters itself from TLog.
 */
package com.bytedance.tlog.interceptor

import android.annotation.SuppressLint
import com.bytedance.article.common.monitor.TLog
import com.ss.android.agilelogger.ALog
import com.ss.android.agilelogger.ILogCacheCallback
import com.ss.android.agilelogger.LogItem
import com.ss.android.agilelogger.utils.FormatUtils
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

object LogCacheIntercaptor : ILogCacheCallback, ILogInterceptor {
    private const val TAG = "LogCacheIntercaptor"
    /**
     * Lock-free concurrent queue, so adds from several threads need no locking; getCachedLog
     * returns this same instance.
     */
    private val mItemQueue = ConcurrentLinkedQueue<LogItem?>()

    override fun enable(): Boolean {
        return !ALog.isInitSuccess()
    }

    override fun onLogCall(level: Int, tag: String, msg: String?, obj: Any?) {
        // A Throwable keeps its stack trace; any other non-null obj is dropped and only msg is
        // cached.
        if (obj != null && obj is Throwable) {
            addItem(level, tag, msg, (obj as Throwable))
        }else{
            addItem(level, tag, msg)
        }
    }

    override fun getCachedLog(): Queue<LogItem?>? {
        TLog.i(TAG, "[getCachedLog] mItemQueue size = " + mItemQueue.size)
        return mItemQueue
    }

    override fun notifyCacheLogConsumed() {
        TLog.i(TAG, "[notifyCacheLogConsumed] recyle mItemQueue")
        mItemQueue.clear()
        TLog.removeLogInterceptor(this)
    }

    @SuppressLint("RestrictedApi")
    fun addItem(level: Int, tag: String, msg: String?) {
        mItemQueue.add(
            LogItem.obtain().also { item ->
                item.mLevel = level
                item.mTag = tag
                // A null msg is stored as an empty string in both mMsg and mObj.
                item.mMsg = msg ?: ""
                item.mFormatType = FormatUtils.TYPE.MSG
                item.mObj = msg ?: ""
                item.oprationType = 1
            }
        )
    }

    @SuppressLint("RestrictedApi")
    fun addItem(level: Int, tag: String, msg: String?, throwable: Throwable) {
        mItemQueue.add(
            LogItem.obtain().also { item ->
                item.mLevel = level
                item.mTag = tag
                item.mMsg = msg ?: ""
                // With STACKTRACE_STR the Throwable occupies mObj, so the message moves to mObj2.
                item.mFormatType = FormatUtils.TYPE.STACKTRACE_STR
                item.mObj = throwable
                item.mObj2 = msg ?: ""
                item.oprationType = 1
            }
        )
    }
}
