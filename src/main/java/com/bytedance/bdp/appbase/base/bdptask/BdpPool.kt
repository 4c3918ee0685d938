/*
 * A static entry point that forwards task submission, cancellation, future lookup and pool status
 * to one BdpPoolService, which it takes from BdpManager or else builds as BdpPoolServiceImpl. The
 * execute, postLogic and postMain overloads each build a BdpTask with BdpTask.Builder and pass it
 * to execute(task). runOnMain, urgentRunOnMain and runOnAsyncIfMain first check whether the caller
 * is on the main looper, and depending on the answer either submit a task or run the work inline
 * through directRun. directRun calls triggerMainTask around the work and, while BdpTrace is
 * enabled, records begin and FIN TracePoints into the thread's trace list, then restores the list
 * it found. The shared state is impl, the enableTriggerMainTask flag and the lazily created IO
 * executor.
 */
package com.bytedance.bdp.appbase.base.bdptask

import android.os.Looper

import androidx.lifecycle.LifecycleOwner

import com.bytedance.bdp.appbase.base.info.BdpAppInfoUtil
import com.bytedance.bdp.appbase.base.monitor.BdpExceptionMonitor
import com.bytedance.bdp.bdpbase.manager.BdpManager

import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object BdpPool {

    /**
     * This is resolved once, when the object is first initialised, so a service registered with
     * BdpManager after that is never used here.
     */
    private val impl: BdpPoolService = BdpManager.getInst().getService(BdpPoolService::class.java)
        ?: BdpPoolServiceImpl()

    /**
     * Built on the first read of IOExecutor and reused after that; this executor is separate from
     * impl.
     */
    private val mIOExecutor: BdpExecutorService by lazy {
        BdpExecutorService()
    }

    @JvmStatic
    val IOExecutor: ExecutorService
        get() = mIOExecutor

    /**
     * Once disableTriggerMainTask clears this flag, triggerMainTask does nothing for the rest of
     * the process, because nothing here sets it back to true.
     */
    private var enableTriggerMainTask: Boolean = true

    init {
        // 设置全局线程池遇到异常的处理函数
        val parent = getUncaughtExceptionHandler()
        setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler { thread, e ->
            BdpExceptionMonitor.reportCustomException(null, null, "threadpool-exception", e)
            if ("local_test" == BdpAppInfoUtil.getInstance().channel) { // 本地测试渠道交给原处理器
                parent.uncaughtException(thread, e)
            }
        })
    }

    @JvmStatic
    fun execute(r: Runnable): Int {
        // Tasks without an explicit type go to CPU, with no lifecycle owner.
        return execute(null, BdpTask.TaskType.CPU, r)
    }

    @JvmStatic
    fun execute(r: () -> Unit): Int {
        return execute(null, BdpTask.TaskType.CPU, r)
    }

    @JvmStatic
    fun execute(taskType: BdpTask.TaskType, r: Runnable): Int {
        return execute(null, taskType, r)
    }

    @JvmStatic
    fun execute(taskType: BdpTask.TaskType, r: () -> Unit): Int {
        return execute(null, taskType, r)
    }

    @JvmStatic
    fun execute(
        lifecycleOwner: LifecycleOwner?,
        type: BdpTask.TaskType?,
        r: () -> Unit
    ): Int {
        // A null type falls back to CPU. The owner, which may be null, is handed to
        // lifecycleOnlyDestroy.
        return execute(BdpTask.Builder().runnable(r).taskType(type ?: BdpTask.TaskType.CPU).lifecycleOnlyDestroy(lifecycleOwner).build())
    }

    @JvmStatic
    fun execute(
        lifecycleOwner: LifecycleOwner?,
        type: BdpTask.TaskType?,
        r: Runnable
    ): Int {
        return execute(BdpTask.Builder().runnable(r).taskType(type ?: BdpTask.TaskType.CPU).lifecycleOnlyDestroy(lifecycleOwner).build())
    }

    @JvmStatic
    fun postLogic(r: Runnable): Int {
        // A zero delay means the task is queued for the logic target without waiting.
        return postLogic(0, r)
    }

    @JvmStatic
    fun postLogic(delayMillis: Long, r: Runnable): Int {
        return postLogic(null, delayMillis, r)
    }

    @JvmStatic
    fun postLogic(lifecycleOwner: LifecycleOwner?, delayMillis: Long, r: () -> Unit): Int {
        // This is the same builder chain as execute, except that the task is given a delay and
        // marked onLogic instead of a task type.
        return execute(
            BdpTask.Builder()
                .runnable(r)
                .delayed(delayMillis, TimeUnit.MILLISECONDS)
                .lifecycleOnlyDestroy(lifecycleOwner)
                .onLogic()
                .build()
        )
    }

    @JvmStatic
    fun postLogic(lifecycleOwner: LifecycleOwner?, delayMillis: Long, r: Runnable): Int {
        return execute(
            BdpTask.Builder()
                .runnable(r)
                .delayed(delayMillis, TimeUnit.MILLISECONDS)
                .lifecycleOnlyDestroy(lifecycleOwner)
                .onLogic()
                .build()
        )
    }

    @JvmStatic
    fun postMain(r: () -> Unit): Int {
        return postMain(null, 0, r)
    }

    @JvmStatic
    fun postMain(r: Runnable): Int {
        return postMain(0, r)
    }

    @JvmStatic
    fun postMain(delayMillis: Long, r: Runnable): Int {
        return postMain(null, delayMillis, r)
    }

    @JvmStatic
    fun postMain(lifecycleOwner: LifecycleOwner?, delayMillis: Long, r: () -> Unit): Int {
        // The delay is given in milliseconds, and the task is marked onMain so that impl
        // dispatches it to the main target.
        return execute(
            BdpTask.Builder()
                .runnable(r)
                .delayed(delayMillis, TimeUnit.MILLISECONDS)
                .lifecycleOnlyDestroy(lifecycleOwner)
                .onMain()
                .build()
        )
    }

    @JvmStatic
    fun postMain(lifecycleOwner: LifecycleOwner?, delayMillis: Long, r: Runnable): Int {
        return execute(
            BdpTask.Builder()
                .runnable(r)
                .delayed(delayMillis, TimeUnit.MILLISECONDS)
                .lifecycleOnlyDestroy(lifecycleOwner)
                .onMain()
                .build()
        )
    }

    @JvmStatic
    fun urgentRunOnMain(r: Runnable): Int {
        // On the main thread the runnable runs at once and 0 is returned, because no task is
        // created and there is no id.
        if (isOnMain()) {
            directRun(r)
            return 0
        } else {
            // Off the main thread the task is marked head and nonCancel and given the lowest
            // possible priority value, Int.MIN_VALUE.
            return execute(
                BdpTask.Builder()
                    .runnable(r)
                    .onMain()
                    .head()
                    .nonCancel()
                    .priority(Int.MIN_VALUE)
                    .build()
            )
        }
    }

    /**
     * 回到主线程执行，如果已经在主线程，直接执行
     */
    @JvmStatic
    fun runOnMain(r: Runnable): Int = runOnMain(null, r)

    @JvmStatic
    fun runOnMain(r: () -> Unit): Int = runOnMain(null, r)

    @JvmStatic
    fun runOnMain(lifecycleOwner: LifecycleOwner?, r: () -> Unit): Int {
        // As in urgentRunOnMain, running inline returns 0 instead of a task id.
        return if (isOnMain()) {
            directRun("", Callable {
                r()
            })
            0
        } else {
            // Posting with delay 0 still goes through the task queue, so the lifecycle owner
            // applies only on this path.
            postMain(lifecycleOwner, 0, r)
        }
    }

    @JvmStatic
    fun runOnMain(lifecycleOwner: LifecycleOwner?, r: Runnable): Int {
        return if (isOnMain()) {
            directRun(r)
            0
        } else {
            postMain(lifecycleOwner, 0, r)
        }
    }

    /**
     * 如果在主线程，那么提交到异步线程池执行；不在主线程，直接执行
     */
    @JvmStatic
    fun runOnAsyncIfMain(r: Runnable): Int {
        return runOnAsyncIfMain(null, BdpTask.TaskType.CPU, r)
    }

    @JvmStatic
    fun runOnAsyncIfMain(r: () -> Unit): Int {
        return runOnAsyncIfMain(null, BdpTask.TaskType.CPU, r)
    }

    @JvmStatic
    fun runOnAsyncIfMain(taskType: BdpTask.TaskType, r: Runnable): Int {
        return runOnAsyncIfMain(null, taskType, r)
    }

    @JvmStatic
    fun runOnAsyncIfMain(lifecycleOwner: LifecycleOwner?,
                         type: BdpTask.TaskType?,
                         r: () -> Unit): Int {
        // This is the opposite of runOnMain: on the main thread the work is submitted as a task,
        // and on any other thread it runs inline and returns 0.
        return if (isOnMain()) {
            execute(lifecycleOwner, type ?: BdpTask.TaskType.CPU, r)
        } else {
            directRun("", Callable {
                r()
            })
            0
        }
    }

    @JvmStatic
    fun runOnAsyncIfMain(lifecycleOwner: LifecycleOwner?,
                         type: BdpTask.TaskType?,
                         r: Runnable): Int {
        return if (isOnMain()) {
            execute(lifecycleOwner, type ?: BdpTask.TaskType.CPU, r)
        } else {
            directRun(r)
            0
        }
    }

    /**
     * 当前线程的Task
     */
    @JvmStatic
    fun curThreadTask(): BdpTask? {
        // This is the task impl reports for the calling thread, or null when the thread is not
        // running a pool task.
        return impl.threadTask
    }

    /**
     * 是否在主线程
     */
    @JvmStatic
    fun isOnMain(): Boolean {
        // A thread with no looper gets null from myLooper, so the comparison returns false for it.
        return Looper.getMainLooper() == Looper.myLooper()
    }

    /**
     * 当前线程是否在执行OWN类型的Task
     */
    @JvmStatic
    fun isOnOWNPool(): Boolean {
        // When there is no current task the safe call yields null, so this returns false.
        return impl.threadTask?.taskType == BdpTask.TaskType.OWN
    }

    @JvmStatic
    fun isOnIOPool(): Boolean {
        return impl.threadTask?.taskType == BdpTask.TaskType.IO
    }

    @JvmStatic
    fun isOnCPUPool(): Boolean {
        return impl.threadTask?.taskType == BdpTask.TaskType.CPU
    }

    @JvmStatic
    fun isOnLogic(): Boolean {
        val thread = Thread.currentThread()
        // This depends only on an exact thread name match, not on any pool bookkeeping.
        return "Bdp-Logic" == thread.name
    }

    /**
     * 直接在当前线程执行，开启Trace时记录对应的TracePoint
     * @param trace 需要指定一个方法名，为空时不记录
     * @param list 附加到Trace末尾的TaskTrace
     * @param callable
     */
    @JvmStatic
    fun <V> directRun(trace: String, list: LinkedList<TracePoint>?, callable: Callable<V>): V {
        // With tracing off the work runs bare. If callable throws, the second triggerMainTask is
        // skipped.
        if (!BdpTrace.isTraceEnable()) {
            triggerMainTask()
            val t = callable.call()
            triggerMainTask()
            return t
        }
        triggerMainTask()
        // The start time is taken only when there is a trace name, because it is used only for the
        // FIN point.
        val startMs = if (trace.isNotEmpty()) System.currentTimeMillis() else 0L

        val oldTraceList = BdpTrace.traceList
        // The event key comes from the first passed point only when that point's event is 3; in
        // every other case it is empty.
        val eventKey = if (list != null && list.size > 0 && list.first.event == 3) {
            list.first.getEventKey()
        } else {
            ""
        }
        // The thread's current list is reused only when no task trace is passed. Otherwise a fresh
        // list is installed in sThreadTrace for the duration of the call.
        val traceList = if (oldTraceList != null && list == null) {
            oldTraceList
        } else {
            LinkedList<TracePoint>().apply {
                PoolUtil.sThreadTrace.set(this)
            }
        }
        //方便trace完整，将TaskTrace也附加的Trace里
        val t = try {
            // The task's own points are appended first, so the trace shows what led up to this
            // run.
            if (list != null) {
                BdpTrace.insertTraceListLast(list)
            }
            //补充对应事件
            val tracePoint = TracePoint(trace, eventKey, 1)
            //进入子区块
            PoolUtil.beginSection(tracePoint)
            if (trace.isNotEmpty()) {
                PoolUtil.addNewPointToList(traceList, tracePoint)
            }
            callable.call()
        } finally {
            if (trace.isNotEmpty()) {
                // For example, a start at 1000 ms and an end at 1025 ms gives the label "FIN(25)
                // name".
                val endTracePoint = TracePoint("FIN(" + (System.currentTimeMillis() - startMs) + ") " + trace, "", 4)
                PoolUtil.addNewPointToList(traceList, endTracePoint)
            }
            //结束子区块
            PoolUtil.endSection()
            // The outer list is restored even on failure, so nested directRun calls each get back
            // the list they found.
            PoolUtil.sThreadTrace.set(oldTraceList)
        }
        // This runs only when callable completed normally.
        triggerMainTask()
        return t
    }

    @JvmStatic
    fun <V> directRun(trace: String, callable: Callable<V>): V {
        return directRun(trace, null, callable)
    }

    @JvmStatic
    fun directRun(runnable: Runnable) {
        directRun("", Callable {
            runnable.run()
        })
    }

    @JvmStatic
    fun execute(task: BdpTask): Int {
        //Trace为空时通过directRun执行
        return if (BdpTrace.traceList == null) {
            directRun("BdpPool.execute", Callable {
                impl.execute(task)
            })
        } else {
            impl.execute(task)
        }
    }

    @JvmStatic
    @Throws(ExecutionException::class, InterruptedException::class)
    fun futureGet(taskId: Int): Any? {
        // The exceptions are declared for Java callers; this method only forwards to impl.
        return impl.futureGet(taskId)
    }

    @JvmStatic
    @Throws(ExecutionException::class, InterruptedException::class, TimeoutException::class)
    fun futureGet(taskId: Int, time: Long, unit: TimeUnit): Any? {
        return impl.futureGet(taskId, time, unit)
    }

    @JvmStatic
    fun <T> cancelAll(futures: ArrayList<Future<T>>) {
        impl.cancelAll(futures)
    }

    @JvmStatic
    fun cancelGroup(group: GroupConfig) {
        // Cancelling through a GroupConfig is always done with isAsync set to true.
        cancelGroup(group.groupId, true)
    }

    @JvmStatic
    fun cancelGroup(groupId: Int, isAsync: Boolean) {
        impl.cancelGroup(groupId, isAsync)
    }

    @JvmStatic
    @JvmOverloads
    fun cancelRunnable(runnable: Runnable?, isAsync: Boolean = true) {
        impl.cancelRunnable(runnable, isAsync)
    }

    @JvmStatic
    @JvmOverloads
    fun cancelTask(taskId: Int, isAsync: Boolean = true) {
        impl.cancelTask(taskId, isAsync)
    }

    @JvmStatic
    fun getGroupTaskCount(groupId: Int): Int {
        return impl.getGroupTaskCount(groupId)
    }

    /**
     * This is internal, so only code in this module can notify impl about lifecycle changes for a
     * group.
     */
    internal fun updateLifecycle(groupId: Int) {
        impl.updateLifecycle(groupId)
    }

    @JvmStatic
    fun setUncaughtExceptionHandler(handler: Thread.UncaughtExceptionHandler) {
        // This replaces the handler outright. To keep the reporting installed in init, a caller
        // has to chain to the handler returned by getUncaughtExceptionHandler.
        impl.uncaughtExceptionHandler = handler
    }

    @JvmStatic
    fun getUncaughtExceptionHandler(): Thread.UncaughtExceptionHandler {
        return impl.uncaughtExceptionHandler
    }

    @JvmStatic
    fun setTaskExecuteStatusListener(listener: TaskExecuteStatusListener?) {
        impl.taskExecuteStatusListener = listener
    }

    @JvmStatic
    fun getPoolStatus(type: BdpTask.TaskType): PoolStatus? {
        return impl.getPoolStatus(type)
    }

    @JvmStatic
    fun getMaxConcurrentAndReset(type: BdpTask.TaskType): Int {
        return impl.getMaxConcurrentAndReset(type)
    }

    @JvmStatic
    fun preStartPoolThreads() {
        impl.preStartPoolThreads()
    }

    @JvmStatic
    fun triggerMainTask() {
        // impl is asked to run main tasks only from the main thread and only while the flag is
        // still enabled.
        if (enableTriggerMainTask && isOnMain()) {
            impl.triggerMainTask()
        }
    }

    @JvmStatic
    fun disableTriggerMainTask() {
        enableTriggerMainTask = false
    }
}
