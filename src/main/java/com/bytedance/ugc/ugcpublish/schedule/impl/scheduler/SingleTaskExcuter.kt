/*
 * Runs a single task on the shared thread pool only if it is ready, without any scheduler list,
 * status listener or task-specific executor.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

import com.bytedance.ugc.ugcpublish.schedule.api.Task
import com.bytedance.ugc.ugcpublish.schedule.impl.init.SchedulerConfig

object SingleTaskExcuter {
    fun excuteTask(task: Task) {
        if (task.isReady()) {
            SchedulerConfig.threadPool.submit(Runnable { task.run() })
        }
    }
}
