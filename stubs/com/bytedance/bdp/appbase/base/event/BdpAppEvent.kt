// Stand-in for the mini-app SDK's app event: an analytics event of one mini-app. No analytics
// service runs here, so flush writes it to the Android log.
package com.bytedance.bdp.appbase.base.event

import android.util.Log
import com.bytedance.bdp.appbase.core.AppInfo
import org.json.JSONObject

class BdpAppEvent private constructor(val name: String, val params: JSONObject) {
    fun flush() {
        Log.i("BdpAppEvent", "$name $params")
    }

    class Builder(private val name: String, appInfo: AppInfo?) {
        private val params = JSONObject().put("mp_id", appInfo?.appId)

        fun kv(key: String, value: Any?): Builder {
            params.put(key, value)
            return this
        }

        fun build() = BdpAppEvent(name, params)
    }
}
