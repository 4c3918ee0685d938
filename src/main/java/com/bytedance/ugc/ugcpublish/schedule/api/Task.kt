/*
 * Runnable unit of scheduled work that carries an id, a result, a status and a tag. Status
 * listeners take the old and new status plus the task itself.
 */
package com.bytedance.ugc.ugcpublish.schedule.api

import java.util.concurrent.ExecutorService

interface Task : Runnable {
    val id: String
    var result: Any?
    var schedulerStatus: Int
    var tag: Any?

    fun isReady(): Boolean

    fun addOnStatusChangeListener(listener: (oldStatus: Int, newStatus: Int, task: Task) -> Unit)
    fun removeOnStatusChangeListener(listener: (oldStatus: Int, newStatus: Int, task: Task) -> Unit)

    override fun run()

    fun requestExecutor(): ExecutorService? = null
}
