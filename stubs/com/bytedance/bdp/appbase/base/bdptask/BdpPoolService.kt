// Stand-in for the mini-app SDK's pool service interface: what BdpPool hands its tasks to.
package com.bytedance.bdp.appbase.base.bdptask

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

interface BdpPoolService {
    val threadTask: BdpTask?
    var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler
    var taskExecuteStatusListener: TaskExecuteStatusListener?
    fun execute(task: BdpTask): Int
    fun futureGet(taskId: Int): Any?
    fun futureGet(taskId: Int, time: Long, unit: TimeUnit): Any?
    fun <T> cancelAll(futures: ArrayList<Future<T>>)
    fun cancelGroup(groupId: Int, isAsync: Boolean)
    fun cancelRunnable(runnable: Runnable?, isAsync: Boolean)
    fun cancelTask(taskId: Int, isAsync: Boolean)
    fun getGroupTaskCount(groupId: Int): Int
    fun updateLifecycle(groupId: Int)
    fun getPoolStatus(type: BdpTask.TaskType): PoolStatus?
    fun getMaxConcurrentAndReset(type: BdpTask.TaskType): Int
    fun preStartPoolThreads()
    fun triggerMainTask()
}
