/*
 * Holds a single value that a chain step can wait on and lets a later resume, error, timeout or
 * cancel complete it once. A step calls suspend, which always throws SuspendEvent. The chain then
 * calls setResultOrBindNextChain, which either copies an already-set result or error into the Flow
 * or binds the next LinkChain. Whichever completion call first sets result or mErrorInfo under
 * mLock wins, and later calls are ignored. On completion, resumeChain writes the outcome into the
 * Flow and calls the bound chain's callback through BdpPool.directRun.
 */
package com.bytedance.bdp.appbase.chain

import android.os.SystemClock

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.bdptask.BdpTask
import com.bytedance.bdp.appbase.base.bdptask.BdpTrace
import com.bytedance.bdp.appbase.base.bdptask.TracePoint

import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

internal class PuppetValue<T> internal constructor(
    internal val data: Flow,
    internal val cancelEnable: Boolean = true,
) {

    internal class CacheData<T>(
        val value: T,
    )

    /**
     * Set at most once, and only while mErrorInfo is null; the two together mark the value as
     * complete.
     */
    private var result: CacheData<T>? = null

    private var mName = ""
    private var mErrorInfo: ErrorInfo? = null
    private var suspendLinkChain: LinkChain<in T, *>? = null
    private val mSuspendTaskBuilder: BdpTask.Builder
    private var puppetId = Chain.produceKey()
    /**
     * A copy of the creator's trace list, so the suspend and resume trace points are added to the
     * same trace.
     */
    private val mTraceList = BdpTrace.copyTraceList() ?: LinkedList()
    private val mLock = Any()
    private var mTimeoutTaskId: Int? = null
    private var mSuspendTimeMs: Long? = null

    init {
        // Resumption reuses the current pool task's settings with no delay and no stage listener.
        // Without a pool task it falls back to a plain builder that targets main only if the value
        // was created on main.
        mSuspendTaskBuilder = BdpPool.curThreadTask()?.newBuilder()?.delayedMillis(0)?.stageListener(null)
                ?: BdpTask.Builder().also {
                    if (BdpPool.isOnMain()) {
                        it.onMain()
                    }
                }
    }

    fun setName(name: String) {
        mName = name
    }

    fun suspend(): T {
        // With tracing off, mSuspendTimeMs stays null, so resumeChain reports a duration of 0.
        if (!BdpTrace.isTraceEnable()) {
            throw SuspendEvent(this)
        }

        synchronized(mLock) {
            // Already complete: it still throws, so the caller takes the cached outcome through
            // setResultOrBindNextChain, and no suspend point is traced.
            if (result != null || mErrorInfo != null) {
                throw SuspendEvent(this)
            }
        }

        mSuspendTimeMs = SystemClock.elapsedRealtime()

        TracePoint("FL.${data.flowId}_$puppetId SUSPEND $mName", "", 3).also {
            BdpTrace.addNewPointToList(mTraceList, it)
            BdpTrace.sectionPoint(it)
        }

        throw SuspendEvent(this)
    }

    fun suspend(timeout: Long, timeUnit: TimeUnit): T {
        synchronized(mLock) {
            if (result != null || mErrorInfo != null) {
                throw SuspendEvent(this)
            }
        }

        if (timeout <= 0) {
            return suspend()
        }

        // A one-shot timer that, if nothing has completed the value yet, sets a TimeoutEvent error
        // and resumes the chain; resume, error and cancel cancel it.
        mTimeoutTaskId = BdpTask.Builder()
                .delayed(timeout, timeUnit)
                .runnable {
                    synchronized(mLock) {
                        if (result != null || mErrorInfo != null) {
                            return@runnable
                        }

                        mErrorInfo = ErrorInfo(TimeoutEvent("FL.${data.flowId}_$puppetId TIMEOUT $mName"), "")
                    }
                    // Called outside mLock so the chain callback does not run while the lock is
                    // held.
                    resumeChain(mErrorInfo, null, "TIMEOUT", mName)
                }.start()

        return suspend()
    }

    fun resume(value: T) {
        synchronized(mLock) {
            if (result != null || mErrorInfo != null) {
                return
            }

            result = CacheData(value)
        }
        mTimeoutTaskId?.let {
            BdpPool.cancelTask(it)
        }
        resumeChain(null, value, "RESUME", mName)
    }

    fun error(err: Throwable) {
        synchronized(mLock) {
            if (result != null || mErrorInfo != null) {
                return
            }
            mErrorInfo = ErrorInfo(err, "")
        }
        mTimeoutTaskId?.let {
            BdpPool.cancelTask(it)
        }
        resumeChain(mErrorInfo, null, "ERROR", mName)
    }

    private fun resumeChain(errorInfo: ErrorInfo?, param: T?, action: String, name: String) {
        // For example, suspended at 1000 ms and resumed at 1250 ms gives D:250.
        val duration = mSuspendTimeMs?.let { SystemClock.elapsedRealtime() - it } ?: 0
        BdpPool.directRun("FL.${data.flowId}_$puppetId $action D:$duration $name", mTraceList,
                Callable<Unit?> {
                    if (errorInfo != null) {
                        data.error = mErrorInfo
                    } else {
                        data.value = param
                    }

                    // Restores the task builder captured at construction so the next step is
                    // scheduled like the suspended task.
                    data.suspendResumeTaskBuilder = mSuspendTaskBuilder
                    data.suspendPuppetValue = null
                    // If no chain is bound yet, nothing runs here; setResultOrBindNextChain later
                    // reads the cached result or error instead.
                    suspendLinkChain?.findNext(data)?.callback(data)
                })
    }

    internal fun cancel() {
        synchronized(mLock) {
            if (result != null || mErrorInfo != null) {
                return
            }
            mErrorInfo = ErrorInfo(CancelEvent("FL.${data.flowId}_$puppetId CANCEL $mName"), "")
        }
        mTimeoutTaskId?.let {
            BdpPool.cancelTask(it)
        }
        resumeChain(mErrorInfo, null, "CANCEL", mName)
    }

    internal fun setSuspendChain(c: LinkChain<in T, *>) {
        synchronized(mLock) {
            suspendLinkChain = c
            if (cancelEnable) {
                // Registers this value on the flow only when cancelEnable is true; resumeChain
                // clears it again.
                data.suspendPuppetValue = this
            }
        }
    }

    /**
     * Returns true when the value is still pending and c is now bound, so the chain must wait.
     * Returns false when the result or error has already been copied into data, so the chain can
     * continue at once.
     */
    internal fun setResultOrBindNextChain(c: LinkChain<in T, *>): Boolean {
        synchronized(mLock) {
            if (mErrorInfo == null) {
                val result = result
                if (result != null) {
                    data.value = result.value
                } else {
                    setSuspendChain(c)
                    return true
                }
            } else {
                data.error = mErrorInfo
            }
        }
        return false
    }

}
