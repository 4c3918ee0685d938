/*
 * Bridge event named viewAppeared whose params can be set only inside this class; nothing here
 * assigns them, so eventParams returns null.
 */
package com.bytedance.ies.bullet.kit.web

import com.bytedance.ies.bullet.core.kit.bridge.BridgeEvent
import org.json.JSONObject

/**
 * 页面出现的事件
 */
class ViewAppearedEvent : BridgeEvent {
    var params: JSONObject? = null
        private set

    override fun eventParams(): Any? {
        return this.params
    }

    override fun eventName(): String {
        return "viewAppeared"
    }
}
