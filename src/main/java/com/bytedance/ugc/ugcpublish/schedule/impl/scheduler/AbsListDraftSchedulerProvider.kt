/*
 * Builds a scheduler from saved draft JSON by reading the comma-joined "taskIdList" string and
 * passing the split ids to the subclass factory. A missing or empty string returns null.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.scheduler

import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftSchedulerProvider
import org.json.JSONObject

abstract class AbsListDraftSchedulerProvider<S : AbsListDraftScheduler> : DraftSchedulerProvider<S> {
    override fun newScheduler(id: String, json: JSONObject): S? {
        val taskIdListStr = json.optString("taskIdList")
        taskIdListStr.takeIf { it.isNotEmpty() }?.let { taskIdListString ->
            taskIdListString.split(",").takeIf {
                it.isNotEmpty()
            }?.let { taskIdList ->
                return newScheduler(id, taskIdList)
            }
        }
        return null
    }

    /**
     * Subclasses create the scheduler from the ids alone. The tasks themselves are attached later
     * through onRebuildReference.
     */
    abstract fun newScheduler(id: String, taskIdList: List<String>): S?
}
