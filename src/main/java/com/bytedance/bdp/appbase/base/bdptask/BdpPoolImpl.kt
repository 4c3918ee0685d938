/*
 * Runs tasks through stages: execute() stamps a task, indexes cancellable ones by id and runnable,
 * then either posts it to a delay thread or queues it at once. Queueing wraps the runnable in a
 * BdpFutureTask and submits it to a shared BdpPoolExecutor, or parks it in its group's priority
 * queue while that group is at its concurrency limit. The executor reports through
 * executeListener, whose end callback clears the indexes and releases the next waiting group task.
 * cancelTask, cancelRunnable and cancelGroup find tasks through the indexes, and lifecycle updates
 * pause, resume or cancel held tasks.
 */
package com.bytedance.bdp.appbase.base.bdptask

import android.os.HandlerThread
import android.os.Message
import android.util.SparseArray
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.defaults.thread.BdpThreadService
import java.util.concurrent.Future
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max

object BdpPoolImpl {

    private const val TAG = "BdpPool"
    private val mLock = Object()

    // -----------------------< 延时处理 >-----------------------

    private val mDelayHandler: BdpHandler by lazy {
        // Built on first delayed task: starts a dedicated HandlerThread whose messages carry the
        // task in obj, the same object cancelTask passes as the token to
        // removeCallbacksAndMessages.
        val thread = HandlerThread("BdpPool-Delay")
        thread.start()
        val handler = object : BdpHandler(thread.looper) {
            override fun handleMessage(msg: Message) {
                // A cancellable task already dropped from the cache by cancelTask is skipped;
                // nonCancel tasks are never cached, so they go on whenever the DELAY_FIN
                // transition succeeds.
                val task = msg.obj as BdpTask
                // task是否被remove
                if ((task.nonCancel() || getTaskCache(task.taskId) != null) && task.setTaskStage(BdpTask.Stage.DELAY_FIN)) {
                    immediatelyExecute(task)
                }
            }
        }
        handler.name = "BdpDelayHandler"
        handler
    }

    @JvmField
    @Volatile
    var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler =
        Thread.UncaughtExceptionHandler { _, throwable -> throw throwable }
    /**
     * Read by taskRunStart and taskRunFinish, which report only tasks whose type is not MAIN.
     */
    @Volatile
    internal var mTaskExecuteStatusListener: TaskExecuteStatusListener? = null

    /**
     * Thread-local task of the executor's current thread; cancelTask compares against it so a task
     * cannot cancel itself.
     */
    internal fun getThreadTask(): BdpTask? = mBdpPoolExecutor.sThreadTask.get()

    // -----------------------< pool >-----------------------

    internal fun execute(task: BdpTask): Int {
        // Times are in microseconds, e.g. nanoTime 5_000_000_000 gives 5_000_000. An invalid task
        // is finished at once and its id is still returned.
        task.createTimeUs = System.nanoTime() / 1000
        if (checkTaskInvalid(task)) {
            return task.taskId
        }

        // Only cancellable tasks enter the id and runnable index, so nonCancel tasks cannot be
        // reached by cancelTask, futureGet or updateLifecycle(taskId).
        if (!task.nonCancel()) {
            putTaskCache(task.taskId, task)
        }
        task.group?.let { putGroupTasks(it.groupId, task.taskId) }
        // 进入延时队列
        if (!task.setTaskStage(BdpTask.Stage.DELAY)) {
            return task.taskId
        }
        // A positive delay hands the task to the delay thread; zero or a negative delay moves it
        // to queueing on the caller's thread.
        if (task.delayMillis > 0) {
            val message = mDelayHandler.obtainMessage(0, task)
            mDelayHandler.sendMessageDelayed(message, task.delayMillis)
        } else if (task.setTaskStage(BdpTask.Stage.DELAY_FIN)) {
            immediatelyExecute(task)
        }
        return task.taskId
    }

    /**
     * A task with no runnable, or whose stage is not CREATE, is driven to CANCEL then FINISH
     * without running, and true tells execute to stop.
     */
    private fun checkTaskInvalid(task: BdpTask): Boolean {
        if (task.runnable == null) {
            task.setTaskStage(BdpTask.Stage.CANCEL)
            task.setTaskStage(BdpTask.Stage.FINISH)
            return true
        }
        if (task.getTaskStage() != BdpTask.Stage.CREATE) {
            task.setTaskStage(BdpTask.Stage.CANCEL)
            task.setTaskStage(BdpTask.Stage.FINISH)
            return true
        }
        return false
    }

    /**
     * Returns null without waiting when the task is not cached (nonCancel, finished or cancelled)
     * or has no future yet because it is still delayed; otherwise blocks in Future.get.
     */
    internal fun futureGet(taskId: Int): Any? {
        return getTaskCache(taskId)?.futureTask?.get()
    }

    internal fun futureGet(taskId: Int, timeout: Long, unit: TimeUnit): Any? {
        return getTaskCache(taskId)?.futureTask?.get(timeout, unit)
    }

    internal fun <T> cancelAll(futures: List<Future<T>>) {
        for (future in futures) {
            future.cancel(true)
        }
    }

    /**
     * getGroupTasks returns a copy, so cancelling, which can end a task and remove its id from the
     * group set, does not disturb this loop.
     */
    internal fun cancelGroup(groupId: Int, mayInterruptIfRunning: Boolean) {
        getGroupTasks(groupId)?.forEach { cancelTask(it, mayInterruptIfRunning) }
    }

    internal fun cancelRunnable(runnable: Runnable?, mayInterruptIfRunning: Boolean) {
        runnable ?: return
        // The id list is a copy for the same reason: cancelled tasks leave the runnable index
        // during the loop.
        getTaskIdWithTarget(runnable)?.forEach { cancelTask(it, mayInterruptIfRunning) }
    }

    internal fun cancelTask(taskId: Int, mayInterruptIfRunning: Boolean) {
        // 不可取消当前线程正在执行的任务
        if (getThreadTask()?.taskId == taskId) {
            return
        }
        // nonCancel tasks are not cached and return here.
        val task = getTaskCache(taskId) ?: return
        // 从延时任务中移除，不执行Runnable#run(),不回调
        mDelayHandler.removeCallbacksAndMessages(task)

        // 和executeTaskStart进行互斥
        val stage: BdpTask.Stage
        // Reading the old stage and writing CANCEL in one monitor block gives the stage the task
        // had at the moment it was cancelled.
        synchronized(task) {
            stage = task.getTaskStage()
            task.setTaskStage(BdpTask.Stage.CANCEL)
        }
        // futureTask不为空直接cancel()，线程池移除
        task.futureTask?.apply {
            this.cancel(mayInterruptIfRunning)
            mBdpPoolExecutor.remove(this)
        }
        // 尚未开始执行
        if (stage < BdpTask.Stage.EXECUTE) {
            // Stages compare by enum declaration order. A QUEUE task may still sit in its group's
            // wait queue, so it is taken out before the end callback runs cache and group cleanup,
            // FINISH and release of the next group task.
            if (stage == BdpTask.Stage.QUEUE) {
                removeGroupConcurrentWaitTasks(task)
            }
            executeListener.executeTaskEnd(task)
        }
    }

    internal fun getPoolStatus(type: BdpTask.TaskType): PoolStatus {
        return mBdpPoolExecutor.getPoolStatus(type)
    }

    internal fun getMaxConcurrentAndReset(type: BdpTask.TaskType): Int {
        return mBdpPoolExecutor.getMaxConcurrentAndReset(type)
    }

    /**
     * Callbacks the executor calls around each run; executeTaskEnd is also called directly by
     * cancelTask for tasks that never started.
     */
    private val executeListener = object : ExecuteListener {
        // Returns false only when the task has no lifecycle or a started one and the EXECUTE
        // transition succeeds, after notifying the status listener. With a lifecycle not started
        // it zeroes queueTimeUs so a later submission is stamped fresh, and leaves the stage
        // unchanged.
        override fun executeTaskStart(task: BdpTask): Boolean {
            val lifecycle = task.lifecycle
            if (lifecycle != null && lifecycle.curState != TaskLifecycle.State.Start) {
                task.queueTimeUs = 0L
                return true
            }
            if (!task.setTaskStage(BdpTask.Stage.EXECUTE)) {
                return true
            }
            taskRunStart(task)
            return false
        }

        // The running-set removal comes before releaseGroupConcurrentTask so the freed slot counts
        // when the next waiting task is picked; taskRunFinish fires only if this call made the
        // FINISH transition and the task recorded a run time.
        override fun executeTaskEnd(task: BdpTask) {
            if (!task.nonCancel()) {
                removeTaskCache(task.taskId)
            }
            val canExecute = task.setTaskStage(BdpTask.Stage.FINISH)
            task.group?.let {
                removeGroupTasks(it.groupId, task.taskId)
                removeRunningGroupTasks(it.groupId, task.taskId)
                releaseGroupConcurrentTask(it)
            }
            if (canExecute && task.runTimeUs > 0) {
                taskRunFinish(task)
            }
        }
    }

    /**
     * Declared after executeListener because object properties initialize in order, and the apply
     * block reads that listener. Core size is the processor count; the second argument is six per
     * processor with a floor of 16, e.g. 2 processors give 16 and 8 give 48.
     */
    private val mBdpPoolExecutor = BdpPoolExecutor(
        Runtime.getRuntime().availableProcessors(),
        Runtime.getRuntime().let { max(it.availableProcessors() * 6, 16) }
    ).apply {
        mExecuteListener = executeListener
    }

    // -----------------------< All Task >-----------------------

    private val mAllTasks: SparseArray<BdpTask> = SparseArray(64)
    /**
     * Maps each runnable to the ids of cached tasks submitted with it; an entry is dropped once
     * its set empties.
     */
    private val mTaskTargetAndId: MutableMap<Any, MutableSet<Int>> = HashMap()
    /**
     * Guards mAllTasks and mTaskTargetAndId together so the two indexes change as one.
     */
    private val allTasksLock = ReentrantLock()

    private fun getTarget(task: BdpTask): Any {
        return task.runnable ?: throw NullPointerException("task.runnable() == null && task.taskRunnable() == null")
    }

    /**
     * Returns the removed task, or null when the id was not cached.
     */
    private fun removeTaskCache(taskId: Int): BdpTask? {
        allTasksLock.withLock {
            return mAllTasks.get(taskId)?.apply {
                val taskIds = mTaskTargetAndId.get(getTarget(this))
                taskIds?.run {
                    remove(taskId)
                    if (isEmpty()) {
                        mTaskTargetAndId.remove(getTarget(this@apply))
                    }
                }
                mAllTasks.remove(taskId)
            }
        }
    }

    private fun getTaskCache(taskId: Int): BdpTask? {
        allTasksLock.withLock {
            return mAllTasks.get(taskId)
        }
    }

    private fun getTaskIdWithTarget(any: Any): List<Int>? {
        allTasksLock.withLock {
            return mTaskTargetAndId.get(any)?.toList()
        }
    }

    /**
     * The runnable's id set is created on first use; adding an id twice leaves one entry.
     */
    private fun putTaskCache(taskId: Int, task: BdpTask) {
        allTasksLock.withLock {
            val taskIds = mTaskTargetAndId[getTarget(task)] ?: HashSet<Int>().apply {
                mTaskTargetAndId[getTarget(task)] = this
            }
            taskIds.add(taskId)
            mAllTasks.put(taskId, task)
        }
    }

    // -----------------------< Group Task >-----------------------

    private val mGroupTasks = SparseArray<MutableSet<Int>>()
    /**
     * mGroupTasks holds each submitted group task id until its end callback; getGroupTaskCount
     * reports that size.
     */
    private val groupTasksLock = ReentrantLock()

    private fun putGroupTasks(groupId: Int, taskId: Int) {
        groupTasksLock.withLock {
            val set = mGroupTasks.get(groupId) ?: HashSet<Int>().apply {
                mGroupTasks.put(groupId, this)
            }
            set.add(taskId)
        }
    }

    private fun getGroupTasks(groupId: Int): List<Int>? {
        groupTasksLock.withLock {
            return mGroupTasks[groupId]?.toList()
        }
    }

    /**
     * Returns false when the group has no set or lacks the id; an emptied set is dropped so the
     * group leaves the array.
     */
    private fun removeGroupTasks(groupId: Int, taskId: Int): Boolean {
        groupTasksLock.withLock {
            return mGroupTasks.get(groupId)?.run {
                val remove = remove(taskId)
                if (this.isEmpty()) {
                    mGroupTasks.remove(groupId)
                }
                remove
            } ?: return false
        }
    }

    internal fun getGroupTaskCount(groupId: Int): Int {
        return getGroupTasks(groupId)?.size ?: 0
    }

    /**
     * Ids of group tasks taken from the wait queue to run; the size is compared with the group's
     * concurrent limit.
     */
    private val mRunningGroupTasks = SparseArray<MutableSet<Int>>()
    private val runningGroupLock = ReentrantLock()

    private fun putRunningGroupTasks(groupId: Int, taskId: Int) {
        runningGroupLock.withLock {
            val set = mRunningGroupTasks.get(groupId) ?: HashSet<Int>().apply {
                mRunningGroupTasks.put(groupId, this)
            }
            set.add(taskId)
        }
    }

    /**
     * Checks the limit and polls under one lock so two threads cannot both take the last slot; the
     * lock is reentrant, so the helpers reacquire it. Example: concurrent 2 with 2 running returns
     * null; with 1 running, the queue head by priority, not necessarily the task just added, is
     * marked running and returned.
     */
    private fun takeGroupTaskIfCanRunning(config: GroupConfig): BdpTask? {
        runningGroupLock.withLock {
            if (containsRunningGroupTasks(config.groupId) >= config.concurrent) {
                return null
            }
            val task = pollGroupConcurrentWaitTasks(config.groupId) ?: return null
            putRunningGroupTasks(config.groupId, task.taskId)
            return task
        }
    }

    private fun containsRunningGroupTasks(groupId: Int): Int {
        runningGroupLock.withLock {
            return mRunningGroupTasks.get(groupId)?.size ?: 0
        }
    }

    private fun removeRunningGroupTasks(groupId: Int, taskId: Int): Boolean {
        runningGroupLock.withLock {
            return mRunningGroupTasks.get(groupId)?.run {
                val remove = remove(taskId)
                if (this.isEmpty()) {
                    mRunningGroupTasks.remove(groupId)
                }
                remove
            } ?: return false
        }
    }

    /**
     * Per-group wait queue ordered by the futures' natural ordering.
     */
    private val mGroupConcurrentWaitTasks = SparseArray<PriorityBlockingQueue<BdpFutureTask<*>>>()
    // The task behind each waiting future, nonCancel ones included, which the task cache never holds.
    private val mGroupWaitTaskOfFuture = HashMap<BdpFutureTask<*>, BdpTask>()
    private val groupConcurrentLock = ReentrantLock()

    /**
     * Throws if the task has no future; queueStageExecute creates one before this is reached.
     */
    private fun putGroupConcurrentWaitTasks(config: GroupConfig, task: BdpTask) {
        groupConcurrentLock.withLock {
            val queue = mGroupConcurrentWaitTasks.get(config.groupId) ?: PriorityBlockingQueue<BdpFutureTask<*>>().apply {
                mGroupConcurrentWaitTasks.put(config.groupId, this)
            }
            queue.add((task.futureTask ?: throw NullPointerException("task.runnable() == null && task.taskRunnable() == null")).also { mGroupWaitTaskOfFuture[it] = task })
        }
    }

    /**
     * Returns false when the task has no group or its group has no queue; otherwise whether the
     * future was still waiting.
     */
    private fun removeGroupConcurrentWaitTasks(task: BdpTask): Boolean {
        return task.group?.let {
            groupConcurrentLock.withLock {
                val queue = mGroupConcurrentWaitTasks.get(it.groupId)
                if (queue == null) {
                    return@withLock false
                }
                task.futureTask?.let { f -> mGroupWaitTaskOfFuture.remove(f) }
                return queue.remove(task.futureTask)
            }
        } ?: return false
    }

    /**
     * Drops the group's queue only when empty; a non-empty queue stays for a later release.
     */
    private fun clearGroupConcurrentQueue(config: GroupConfig) {
        groupConcurrentLock.withLock {
            val queue = mGroupConcurrentWaitTasks.get(config.groupId) ?: return
            if (queue.isEmpty()) {
                mGroupConcurrentWaitTasks.remove(config.groupId)
            }
        }
    }

    private fun pollGroupConcurrentWaitTasks(groupId: Int): BdpTask? {
        groupConcurrentLock.withLock {
            // A cancelled or paused task leaves the queue and mGroupWaitTaskOfFuture together, so a
            // polled future gives its task whether or not the task cache holds it.
            val future = mGroupConcurrentWaitTasks.get(groupId)?.poll() ?: return null
            return mGroupWaitTaskOfFuture.remove(future)
        }
    }

    /**
     * A task without a group passes straight through; a grouped task always enters the wait queue
     * first, and whichever task the queue yields while a slot is free is returned to run instead.
     */
    private fun interceptGroupConcurrentTask(task: BdpTask): BdpTask? {
        val group = task.group ?: return task
        putGroupConcurrentWaitTasks(group, task)
        return takeGroupTaskIfCanRunning(group)
    }

    /**
     * Runs on each grouped task's end; when nothing can be taken, because the limit is still
     * reached or no task waits, an empty queue is discarded.
     */
    private fun releaseGroupConcurrentTask(config: GroupConfig) {
        val next = takeGroupTaskIfCanRunning(config)
        next?.run { poolExecute(this) } ?: clearGroupConcurrentQueue(config)
    }

    // -----------------------< Other >-----------------------

    internal fun updateLifecycle(taskId: Int) {
        // Only cached, cancellable tasks respond to lifecycle changes by id.
        val task = getTaskCache(taskId) ?: return
        updateLifecycle(task)
    }

    /**
     * Start resumes a task held at QUEUE or DELAY_FIN. Pause takes a QUEUE task out of the
     * executor and its group queue but leaves it at QUEUE, so a later Start queues it again.
     * Destroy cancels it with interruption.
     */
    private fun updateLifecycle(task: BdpTask) {
        val lifecycle = task.lifecycle ?: return
        val curState = lifecycle.curState
        when {
            curState == TaskLifecycle.State.Start -> {
                when (task.getTaskStage()) {
                    BdpTask.Stage.QUEUE -> queueStageExecute(task)
                    BdpTask.Stage.DELAY_FIN -> immediatelyExecute(task)
                    else -> {}
                }

            }
            curState == TaskLifecycle.State.Pause -> {
                // The cache lookup skips a task already removed by cancellation or completion.
                synchronized(mLock) {
                    if (task.getTaskStage() == BdpTask.Stage.QUEUE) {
                        getTaskCache(task.taskId)?.run {
                            futureTask?.run { mBdpPoolExecutor.remove(this) }
                            removeGroupConcurrentWaitTasks(task)
                        }
                    }
                }
            }
            curState == TaskLifecycle.State.Destroy -> {
                cancelTask(task.taskId, true)
            }
            else -> {}
        }
    }

    /**
     * With a lifecycle not started, the task stays at DELAY_FIN until updateLifecycle sees Start,
     * unless Destroy cancels it.
     */
    private fun immediatelyExecute(task: BdpTask) {
        val lifecycle = task.lifecycle
        if (lifecycle != null && lifecycle.curState != TaskLifecycle.State.Start) {
            // lifecycle已关闭
            updateLifecycle(task)
            return
        }
        if (!task.setTaskStage(BdpTask.Stage.QUEUE)) {
            return
        }
        queueStageExecute(task)
    }

    /**
     * The future is created once and reused when a paused task is queued again. If its group holds
     * the task back, queueTimeUs is zeroed so poolExecute stamps the time it is really submitted.
     */
    private fun queueStageExecute(task: BdpTask) {
        if (task.futureTask == null) {
            task.futureTask = BdpFutureTask(task.runnable ?: throw NullPointerException("task.runnable() == null && task.taskRunnable() == null"), null).apply {
                setBdpTask(task)
            }
        }
        interceptGroupConcurrentTask(task)?.run { poolExecute(this) } ?: run { task.queueTimeUs = 0L }
    }

    /**
     * A queueTimeUs of 0 means not yet stamped; a nonzero value is kept.
     */
    private fun poolExecute(task: BdpTask) {
        if (task.queueTimeUs == 0L) {
            task.queueTimeUs = System.nanoTime() / 1000
        }
        task.futureTask?.run { mBdpPoolExecutor.execute(this) } ?: throw NullPointerException("task.futureTask can not be null")
    }

    /**
     * The second null check covers the listener being cleared between the test and the call.
     */
    private fun taskRunStart(task: BdpTask) {
        if (mTaskExecuteStatusListener != null && task.taskType !== BdpTask.TaskType.MAIN) {
            mTaskExecuteStatusListener?.taskStart(task)
        }
    }

    private fun taskRunFinish(task: BdpTask) {
        if (mTaskExecuteStatusListener != null && task.taskType !== BdpTask.TaskType.MAIN) {
            mTaskExecuteStatusListener?.taskFinish(task)
        }
    }

    /**
     * Starts the core threads of both the shared BdpThreadService and this pool's own executor.
     */
    internal fun preStartPoolThreads() {
        BdpManager.getInst()
            .getService(BdpThreadService::class.java)
            .preStartAllCoreThreads()
        mBdpPoolExecutor.preStartOwnCoreThreads()
    }

    internal fun triggerMainTask() {
        mBdpPoolExecutor.triggerMainTask()
    }
}
