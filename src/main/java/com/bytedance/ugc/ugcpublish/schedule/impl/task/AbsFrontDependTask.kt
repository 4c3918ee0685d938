/*
 * Gates doRun behind prerequisites: run calls it only when this task's own status is 0 and every
 * task in frontList has status 2.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.task

import com.bytedance.ugc.ugcpublish.schedule.api.Task

/**
 * @description: 依赖前置任务的Task,前置是一个并行队列（多个前置任务的并行队列），frontList中这些前置任务的状态全部为2时，当前任务才可以执行
 * **/
abstract class AbsFrontDependTask @JvmOverloads constructor(id: String, var frontList: List<Task>? = null) : AbsTask(id) {

    abstract fun doRun()

    override fun isReady(): Boolean {
        val isReady = super.isReady()
        if (isReady) {
            // A null or empty frontList makes find yield null, so it counts as satisfied.
            if (frontList?.find {
                        it.schedulerStatus != 2
                    } == null) {
                return true
            }
        }
        return false
    }

    override fun run() {
        if (isReady()) {
            doRun()
        }
    }
}
