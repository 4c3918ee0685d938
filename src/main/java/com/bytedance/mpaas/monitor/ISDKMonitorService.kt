/*
 * Service contract that is set up with an app id, common parameters and optional include and
 * exclude lists, and then records status and duration events by service and category.
 */
package com.bytedance.mpaas.monitor

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface ISDKMonitorService : IService {

    fun init(context: Context, aid: String, commonParams: JSONObject, includeList: MutableList<String>?, excludeList: MutableList<String>?)

    fun monitorStatusAndDuration(serviceName: String, category: String, status: Int, extraLog: JSONObject?, metricExtra: JSONObject?)
}
