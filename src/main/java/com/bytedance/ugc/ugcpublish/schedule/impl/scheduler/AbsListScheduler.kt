/*
 * Keeps an ordered list of tasks, runs them, and reports progress to registered callbacks. add and
 * remove run on the UI thread, attach or detach the status listener, and report progress types 2
 * and 3. start hands the schedule pass to the subclass's scheduleInThread, or counts the request
 * if a pass is already running. The pass executes each ready task. If some task has not finished,
 * it posts one counted start again. Each status change from a task stops the queue on failure and
 * otherwise restarts it while isAllSuccess is false.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

import android.os.Handler
import com.bytedance.ugc.ugcpublish.schedule.api.ProgressCallback
import com.bytedance.ugc.ugcpublish.schedule.api.Scheduler
import com.bytedance.ugc.ugcpublish.schedule.api.Task
import com.bytedance.ugc.ugcpublish.schedule.impl.init.SchedulerConfig
import com.bytedance.ugc.ugcpublish.schedule.impl.util.doInUIThread
import java.util.LinkedList

abstract class AbsListScheduler(
    override val id: String,
    override val type: Int
) : Scheduler {
    private val tasks = LinkedList<Task>()
    private val progressCallbacks = LinkedList<ProgressCallback>()
    /**
     * isRunning marks a pass in progress, and pendingStartRequest counts the start calls that
     * arrive during that pass.
     */
    private var isRunning = false
    private var pendingStartRequest = 0
    protected var lastProgress = 0
    /**
     * A pass clears this flag when any task is not in status 2. While it is false, each status
     * change other than a failure calls start().
     */
    internal var isAllSuccess = true
    protected val taskStatusListener = { id: Int, status: Int, task: Task ->
        when (status) {
            // status 3: the task failed, so the queue stops until retry()
            3 -> {
                stop()
            }
            else -> {
                if (!isAllSuccess) {
                    start()
                }
            }
        }
        callbackProgress(4, task, true)
    }

    @Suppress("DEPRECATION")
    @Deprecated("use interface function getTaskList() instead")
    fun getAllTaskList(): LinkedList<Task> {
        return taskListInternal
    }

    /**
     * Returns the live internal LinkedList, not a copy.
     */
    override fun getTaskList(): List<Task> {
        return getAllTaskList()
    }

    var taskIdList: List<String>? = null

    protected val taskListInternal: LinkedList<Task>
        get() = tasks

    override fun add(task: Task) {
        doInUIThread {
            tasks.add(task)
            task.addOnStatusChangeListener(taskStatusListener)
            callbackProgress(2, task, true)
        }
    }

    override fun remove(task: Task) {
        doInUIThread {
            tasks.remove(task)
            task.removeOnStatusChangeListener(taskStatusListener)
            callbackProgress(3, task, true)
        }
    }

    protected fun callbackProgress(
        progressType: Int,
        changedTask: Task?,
        needCalculate: Boolean
    ) {
        // With no callbacks, progress is not even recalculated. When needCalculate is false, the
        // stored lastProgress is sent again.
        if (progressCallbacks.size <= 0) {
            return
        }

        if (needCalculate) {
            lastProgress = calculateProgress()
        }
        progressCallbacks.forEach {
            it.onProgressUpdate(lastProgress, progressType, changedTask)
        }
    }

    // percentage of tasks in status 2 (finished successfully); also stored as lastProgress
    protected fun calculateProgress(): Int {
        // For example, 3 of 4 tasks in status 2 gives 300/4 = 75. An empty list divides by 1 and
        // gives 0.
        val finishedTaskSize = tasks.count {
            it.schedulerStatus == 2
        } * 100f / if (tasks.size > 0) tasks.size else 1
        return finishedTaskSize.toInt().also { lastProgress = it }
    }

    override fun start() {
        if(isRunning) {
            ++pendingStartRequest
        } else {
            // A start that arrives during a pass does not run a second pass at the same time. It
            // is replayed once the current pass ends.
            scheduleInThread(schedule)
        }
    }

    // failed tasks (status 3) are put back to waiting (status 0)
    override fun retry() {
        tasks.filter { it.schedulerStatus == 3 }.forEach {
            it.schedulerStatus = 0
        }
        start()
    }

    override fun stop() {
        pendingStartRequest = 0
        // Clearing isRunning makes a running pass stop before its next task. Tasks already sent to
        // an executor keep running.
        isRunning = false
    }

    override fun destory() {
        doInUIThread {
            stop()
            taskListInternal.clear()
            progressCallbacks.clear()
        }
    }

    private val schedule = {
        isRunning = true
        for (task in taskListInternal) {
            if (!isRunning) {
                break
            }
            if (task.isReady()) {
                (task.requestExecutor() ?: SchedulerConfig.threadPool).execute(task)
            }
            if(task.schedulerStatus != 2) {
                isAllSuccess = false
            }
        }
        if(isAllSuccess) {
            // Once every task has succeeded, any queued start requests are dropped.
            pendingStartRequest = 0
        } else if(pendingStartRequest > 0) {
            --pendingStartRequest
            // Handler() binds to the Looper of the current thread, so the thread that runs the
            // pass needs one. Only one pending request is used up per pass.
            Handler().post { start() }
        }
        isRunning = false
    }

    override fun <T : Task> findTaskById(id: String, clazz: Class<T>): T? {
        // Returns the first task that has this id and is an instance of clazz, or null if there is
        // none.
        val task = tasks.filter {
            it.id == id
        }.firstOrNull {
            clazz.isInstance(it)
        }?.let {
            clazz.cast(it)
        }
        return task
    }

    override fun <T : Task> findTaskByTag(tag: Any?, clazz: Class<T>): T? {
        val task = tasks.filter {
            // Compares tags with equals, so a null tag matches the tasks whose tag is null.
            it.tag == tag
        }.firstOrNull {
            clazz.isInstance(it)
        }?.let {
            clazz.cast(it)
        }
        return task
    }

    /**
     * Subclasses decide which thread runs the pass. start() calls this only when no pass is
     * running.
     */
    abstract fun scheduleInThread(schedule: ()->Unit)

    override fun addProgressUpdateCallback(callback: ProgressCallback) {
        progressCallbacks.add(callback)
        // The new callback gets the stored progress at once, with type 1 and no task, without
        // recalculating it.
        callback.onProgressUpdate(lastProgress, 1, null)
    }

    override fun removeProgressUpdateCallback(callback: ProgressCallback) {
        progressCallbacks.remove(callback)
    }

    override fun clearProgressUpdateCallback() {
        progressCallbacks.clear()
    }
}
