// Stand-in for the mini-app SDK's built-in pool: main tasks go to the main looper, logic tasks to
// one "Bdp-Logic" thread, the others to a worker pool; pending tasks can be awaited or cancelled.
package com.bytedance.bdp.appbase.base.bdptask

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

class BdpPoolServiceImpl : BdpPoolService {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val logicHandler by lazy { Handler(HandlerThread("Bdp-Logic").apply { start() }.looper) }
    private val workers = Executors.newScheduledThreadPool(2)
    private val pending = ConcurrentHashMap<Int, Pair<BdpTask, Future<*>>>()
    private val current = ThreadLocal<BdpTask>()

    override val threadTask: BdpTask? get() = current.get()
    override var uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> throw e }
    override var taskExecuteStatusListener: TaskExecuteStatusListener? = null

    override fun execute(task: BdpTask): Int {
        val future = FutureTask<Any?> {
            current.set(task)
            try {
                task.runnable?.run()
            } catch (e: Throwable) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            } finally {
                current.remove()
                pending.remove(task.taskId)
            }
            null
        }
        if (!task.nonCancel) pending[task.taskId] = task to future
        when {
            task.onMain && task.head -> mainHandler.postAtFrontOfQueue(future)
            task.onMain -> mainHandler.postDelayed(future, task.delayMillis)
            task.onLogic -> logicHandler.postDelayed(future, task.delayMillis)
            else -> workers.schedule(future, task.delayMillis, TimeUnit.MILLISECONDS)
        }
        return task.taskId
    }

    override fun futureGet(taskId: Int): Any? = pending[taskId]?.second?.get()

    override fun futureGet(taskId: Int, time: Long, unit: TimeUnit): Any? = pending[taskId]?.second?.get(time, unit)

    override fun <T> cancelAll(futures: ArrayList<Future<T>>) {
        futures.forEach { it.cancel(true) }
    }

    override fun cancelGroup(groupId: Int, isAsync: Boolean) {
    }

    override fun cancelRunnable(runnable: Runnable?, isAsync: Boolean) {
        pending.values.filter { it.first.runnable === runnable }.forEach { cancelTask(it.first.taskId, isAsync) }
    }

    override fun cancelTask(taskId: Int, isAsync: Boolean) {
        pending.remove(taskId)?.second?.cancel(false)
    }

    override fun getGroupTaskCount(groupId: Int): Int = 0

    override fun updateLifecycle(groupId: Int) {
    }

    override fun getPoolStatus(type: BdpTask.TaskType): PoolStatus? = PoolStatus(pending.values.count { it.first.taskType == type })

    override fun getMaxConcurrentAndReset(type: BdpTask.TaskType): Int = 2

    override fun preStartPoolThreads() {
    }

    override fun triggerMainTask() {
    }
}
