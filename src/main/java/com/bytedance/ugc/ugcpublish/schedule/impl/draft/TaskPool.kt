/*
 * Keeps DraftTask objects in memory keyed by id; putting an existing id replaces its task, and
 * taskList returns the map's live values view.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.draft

import com.bytedance.ugc.ugcpublish.schedule.api.draft.DraftTask

class TaskPool {

    private val map = hashMapOf<String, DraftTask>()

    fun putTask(id: String, task: DraftTask) {
        map[id] = task
    }

    fun taskList() : Collection<DraftTask> {
        return map.values
    }

    fun findTaskById(id: String): DraftTask? {
        return map[id]
    }
}
