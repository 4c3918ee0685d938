/*
 * Holds a task's id, tag and volatile status, and reports each status change to registered
 * listeners. changeStatus writes the new status at once, then hands the old and new values to
 * every listener through doInUIThread.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.task

import com.bytedance.ugc.ugcpublish.schedule.api.Task
import com.bytedance.ugc.ugcpublish.schedule.impl.util.doInUIThread
import java.util.concurrent.CopyOnWriteArrayList

/**
 * @description: 任务的基础类，实现了任务的基础状态、状态变更监听器
 * **/
abstract class AbsTask(override val id: String) : Task {
    /**
     * A copy-on-write list lets listeners be added or removed while a notification is iterating
     * over it.
     */
    private val onStatusChangeListeners = CopyOnWriteArrayList<(fromStatus: Int, toStatus: Int, task: Task) -> Unit>()

    @Volatile
    override var schedulerStatus: Int = 0

    /**可选的标识，用于给予这个任务的额外标识**/
    override var tag: Any? = null

    override fun isReady(): Boolean {
        return schedulerStatus == 0
    }

    /**按照顺序触发，整个状态变化过程中，取决于这个监听器是后添加的，可能中间的状态没有通知到**/
    override fun addOnStatusChangeListener(listener: (fromStatus: Int, toStatus: Int, task: Task) -> Unit) {
        onStatusChangeListeners.add(listener)
    }

    override fun removeOnStatusChangeListener(listener: (fromStatus: Int, toStatus: Int, task: Task) -> Unit) {
        onStatusChangeListeners.remove(listener)
    }

    protected open fun changeStatus(status: Int) {
        if (status != schedulerStatus) {
            // fromStatus is captured before the write so the deferred callback reports the real
            // transition; setting the same status again notifies no one.
            val fromStatus = schedulerStatus
            schedulerStatus = status
            doInUIThread {
                onStatusChangeListeners.forEach {
                    it(fromStatus, status, this)
                }
            }
        }
    }
}
