package com.bytedance.ugc.ugcpublish.schedule.api.draft

import org.json.JSONObject

/**
 * DraftTask提供类，等同于Task的反射工程
 */
interface DraftTaskProvider<D : DraftTask> {
    /**
     * 构造DraftTask对象
     * @param json json格式的映射配置
     */
    fun newTask(id: String, json: JSONObject): D?
}
