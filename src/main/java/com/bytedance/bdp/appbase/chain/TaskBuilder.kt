/*
 * Turns a flow's next task builder into a BdpTask and decides whether the next step must be posted
 * or can run at once on the current thread. buildTask copies the builder and applies a pending
 * delay once. It fills in a default task type and checks whether the lifecycle is already
 * destroyed. It wraps the stage listener so that task ids are tracked on the Flow and a cancel
 * reaches the flow. checkNeedPostTask then returns the task to post, or null for inline execution
 * of callback.
 */
package com.bytedance.bdp.appbase.chain

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.bdptask.BdpTask
import com.bytedance.bdp.appbase.base.bdptask.TaskLifecycle

abstract class TaskBuilder {

    /**
     * Returns the built task when it must be posted, or null when callback may run inline here.
     */
    private fun checkNeedPostTask(builder: BdpTask.Builder, flow: Flow): BdpTask? {
        builder.runnable {
            callback(flow)
        }
        val task = builder.build()
        // A task with a lifecycle is always posted.
        task.lifecycle?.apply {
            refreshState()
        }?.let {
            return task
        }

        // Post 或者 延迟，不判断直接 Post
        if (flow.nextSwitchType == TaskSwitchType.Post || task.delayMillis > 0) {
            return task
        }

        // 异步切换
        if (flow.nextSwitchType == TaskSwitchType.RunOnAsync) {
            // A MAIN task is posted only when off main. Other task types are posted when on main
            // or when not inside a pool task.
            if (when (task.taskType) {
                        BdpTask.TaskType.MAIN -> !BdpPool.isOnMain()
                        else -> BdpPool.isOnMain() || BdpPool.curThreadTask() == null
                    }) {
                return task
            }
        } else {
            // 判断是否在当前任务线程
            if (when (task.taskType) {
                        BdpTask.TaskType.MAIN -> !BdpPool.isOnMain()
                        BdpTask.TaskType.LOGIC -> !BdpPool.isOnLogic()
                        BdpTask.TaskType.OWN -> !BdpPool.isOnOWNPool()
                        BdpTask.TaskType.CPU -> !BdpPool.isOnCPUPool()
                        BdpTask.TaskType.IO -> !BdpPool.isOnIOPool()
                    }) {
                return task
            }
        }

        // 已在目标线程，根据任务分组判断是否需要 Post
        var needPost = task.group != null && (task.taskType != BdpTask.TaskType.MAIN || !BdpPool.isOnMain()) && (task.taskType != BdpTask.TaskType.LOGIC || !BdpPool.isOnLogic())
        BdpPool.curThreadTask()?.let {
            // 与当前任务同组则直接执行，否则 Post
            needPost = task.group != it.group
        }

        return if (needPost) {
            task
        } else {
            // 直接执行
            null
        }
    }

    internal abstract fun callback(data: Flow)

    /**
     * Returns null when the flow has no next task builder or when the step should run inline.
     */
    protected fun buildTask(data: Flow): BdpTask? {
        var task: BdpTask? = null
        data.nextTaskBuilder?.build()?.let {
            // Captured by the stage listener and assigned only after the task is built; it stays 0
            // when the step runs inline.
            var taskId = 0
            val builder = it.newBuilder()

            // The delay is one-shot: it is reset to 0 so later steps are not delayed again.
            data.nextDelayMillis.takeIf { millis -> millis > 0 }?.apply {
                builder.delayedMillis(this)
                data.nextDelayMillis = 0L
            }
            var oldState = BdpTask.Stage.CREATE
            val originListener = it.stageListener
            if (it.isDefTaskType) {
                // A default-typed task inherits the current pool task's type, or else the type of
                // the current thread.
                val taskType = BdpPool.curThreadTask()?.taskType ?: getCurTaskType()
                builder.taskType(taskType)
            }
            it.lifecycle?.let { lifecycle ->
                lifecycle.refreshState()
                // An already destroyed lifecycle sets a cancel error on the flow and drops the
                // lifecycle from the builder.
                if (lifecycle.curState == TaskLifecycle.State.Destroy) {
                    data.error = ErrorInfo(CancelEvent("task lifecycle already destroy"), "")
                    builder.lifecycle(null)
                }
            }
            builder.stageListener { stage ->
                if (stage == BdpTask.Stage.CANCEL) {
                    data.removeTaskId(taskId)
                    data.cancel()
                    // A cancel that arrives before the task starts executing also sends a cancel
                    // exception to the next chain, because the step's own code never ran.
                    if (oldState < BdpTask.Stage.EXECUTE) {
                        data.runningLinkChain?.trySendCancelChainExceptionToNext(data)
                    }
                } else if (stage == BdpTask.Stage.FINISH) {
                    data.removeTaskId(taskId)
                }

                oldState = stage
                // The wrapper is chained in front of any listener already on the builder, which
                // still receives every stage.
                originListener?.invoke(stage)
            }

            checkNeedPostTask(builder, data)?.let { bdpTask ->
                task = bdpTask
                taskId = task!!.taskId
                data.addTaskId(taskId)
            }
        }

        return task
    }

    /**
     * Any thread that is not main, logic or IO, including the OWN pool, is treated as CPU.
     */
    private fun getCurTaskType(): BdpTask.TaskType {
        return when {
            BdpPool.isOnMain() -> BdpTask.TaskType.MAIN
            BdpPool.isOnLogic() -> BdpTask.TaskType.LOGIC
            BdpPool.isOnIOPool() -> BdpTask.TaskType.IO
            else -> BdpTask.TaskType.CPU
        }
    }
}
