/*
 * Saves a list scheduler as a draft and links it back to its tasks when the draft is loaded again.
 * onSaveDraft builds a JSON object with the comma-joined task ids and each draft task's own JSON,
 * then hands it to DraftManager under this scheduler's type. Later, onRebuildReference looks up
 * the restored taskIdList in a TaskPool to fill the task list again.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

import android.support.annotation.WorkerThread
import com.bytedance.ugc.ugcpublish.schedule.api.Task
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftScheduler
import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftTask
import com.bytedance.ugc.ugcpublish.schedule.impl.draft.DraftManager
import com.bytedance.ugc.ugcpublish.schedule.impl.draft.TaskPool
import org.json.JSONArray
import org.json.JSONObject

abstract class AbsListDraftScheduler(
    id: String,
    type: Int
) : AbsListScheduler(id, type), DraftScheduler {
    @WorkerThread
    override fun onSaveDraft(): Boolean {
        var saved = true
        try {
            saved = DraftManager.saveSchedulerToFile(this, type, generateTaskIdListString(taskListInternal))
        } catch (e: Exception) {
            // Any exception during saving is reported as a false result instead of being thrown to
            // the caller.
            saved = false
        }
        return saved
    }

    override fun onRebuildReference(taskPool: TaskPool) {
        // A null taskIdList restores nothing, and ids that the pool cannot find are skipped
        // without error.
        taskIdList?.forEach { taskId ->
            val task = taskPool.findTaskById(taskId)
            task?.apply {
                taskListInternal.add(this)
            }
        }
    }

    private fun generateTaskIdListString(taskList: List<Task>): JSONObject {
        // Tasks with ids "a" and "b" give "a,b", which the provider later splits apart again.
        val taskIdListString = taskList.joinToString(",") { it.id }
        return try {
            JSONObject().apply {
                put("taskIdList", taskIdListString)
                val array = JSONArray()
                taskList.forEach { task ->
                    if (task is DraftTask) {
                        val jsonObject = task.taskDraftJsonObject
                        // The id and the type code are written into the JSON that the task
                        // returns, so reloading can match each entry to a task and to its class.
                        jsonObject.put("id", task.id)
                            .put("type", DraftManager.getDraftTaskType(task.javaClass))
                        array.put(jsonObject)
                    }
                }
                put("taskList", array)
            }
        } catch (e: Exception) {
            // If building the JSON fails, an empty object is saved, and it holds no ids to
            // restore.
            JSONObject()
        }
    }
}
