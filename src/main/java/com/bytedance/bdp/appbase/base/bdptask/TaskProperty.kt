/*
 * Plain mutable holder of per-task options with no logic of its own. Its defaults are the CPU task
 * type flagged as default, priority 0, zero delay, no queue placement, no group or lifecycle, and
 * nonCancel false.
 */
package com.bytedance.bdp.appbase.base.bdptask

class TaskProperty {

    @JvmField
    var lifecycle: TaskLifecycle? = null

    @JvmField
    var taskType: BdpTask.TaskType = BdpTask.TaskType.CPU

    @JvmField
    var isDefTaskType = true

    @JvmField
    var priority = 0

    @JvmField
    var queueHead = false

    @JvmField
    var queueTail = false

    @JvmField
    var group: GroupConfig? = null

    @JvmField
    var tryCatch = false

    @JvmField
    var trace: String? = null

    @JvmField
    var debugTag: String? = null

    @JvmField
    var stageListener: ((BdpTask.Stage) -> Unit)? = null

    @JvmField
    var delayMillis = 0L

    @JvmField
    var nonCancel = false

    @JvmField
    var taskId: Int = 0

    @JvmField
    var runnable: Runnable? = null

    @JvmField
    var defTrace: String? = null
}
