package com.bytedance.ugc.ugcpublish.schedule.api.draft

import android.support.annotation.WorkerThread
import com.bytedance.ugc.ugcpublish.schedule.api.Scheduler
import com.bytedance.ugc.ugcpublish.schedule.impl.draft.TaskPool

/**
 * Scheduler调度计划
 */
interface DraftScheduler : Scheduler {
    /**
     * 重建引用关系
     */
    fun onRebuildReference(taskPool: TaskPool)

    /**
     * 存储草稿引用关系。
     * 注意：该方法一定在工作线程调用
     */
    @WorkerThread
    fun onSaveDraft(): Boolean
}
