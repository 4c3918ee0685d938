package com.bytedance.ad.monitor

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.apm.api.IApmAgent
import org.json.JSONObject

object ApmReporter {

    /**
     * 反馈apm数据,用于统计
     *
     * @param serviceName 服务名称
     * @param categoryJson 类目数据
     * @param metricJson 指标数据
     * @param extraJson 其他信息
     */
    fun reportEvent(serviceName: String, categoryJson: JSONObject?, metricJson: JSONObject?, extraJson: JSONObject?) {
        try {
            ServiceManager.getService(IApmAgent::class.java)?.monitorEvent(serviceName, categoryJson, metricJson, extraJson)
        } catch (e: Exception) {
        }
    }

}
