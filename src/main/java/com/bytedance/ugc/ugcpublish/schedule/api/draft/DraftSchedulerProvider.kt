package com.bytedance.ugc.ugcpublish.schedule.api.draft

import org.json.JSONObject

/**
 * DraftScheduler提供类，等同于Scheduler的反射工程
 */
interface DraftSchedulerProvider<D : DraftScheduler> {
    /**
     * 构造DraftScheduler对象
     * @param json json格式的映射配置
     */
    fun newScheduler(id: String, json: JSONObject): D?
}
