package com.bytedance.ugc.ugcpublish.schedule.api.draft

import com.bytedance.ugc.ugcpublish.schedule.api.Task
import com.bytedance.ugc.ugcpublish.schedule.impl.draft.TaskPool
import org.json.JSONObject

/**
 * 可草稿化存储的Task
 */
interface DraftTask : Task {
    /**
     * 带上draft信息
     * id
     * type
     * 其余信息根据class去进行自由拓展
     */
    val taskDraftJsonObject: JSONObject

    /**
     * 重建引用关系
     * @param taskPool 任务池
     */
    fun onRebuildReference(taskPool: TaskPool)
}
