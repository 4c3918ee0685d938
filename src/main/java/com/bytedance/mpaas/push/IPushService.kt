package com.bytedance.mpaas.push

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface IPushService : IService {

    /**
     * Both arguments are non-null; the settings arrive as a raw JSONObject.
     */
    fun updateSettings(context: Context, settings: JSONObject)
}
