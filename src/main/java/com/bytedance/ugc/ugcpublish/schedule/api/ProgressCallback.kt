/*
 * Receives an integer progress together with one of the type codes below, and optionally the Task
 * concerned, which defaults to null.
 */
package com.bytedance.ugc.ugcpublish.schedule.api

interface ProgressCallback {
    companion object {
        const val PROGRESS_TYPE_CALLBACK_ADD = 1
        const val PROGRESS_TYPE_TASK_ADD = 2
        const val PROGRESS_TYPE_TASK_REMOVE = 3
        const val PROGRESS_TYPE_TASK_UPDATE = 4
    }
    fun onProgressUpdate(progress: Int, progressType:Int, task: Task? = null)
}
