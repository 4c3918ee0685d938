// Stand-in for the XBridge SDK's host framework contract: page events a page observes, kept per
// event name, and the id of the container a call comes from (none by default).
package com.bytedance.ies.xbridge.base.runtime.depend

import com.bytedance.ies.xbridge.model.params.ParamRegistry
import org.json.JSONObject

interface IHostFrameworkDepend {
    fun addObserverEvent(params: ParamRegistry?, eventName: String, keyPaths: List<String>?, paramConfigs: List<JSONObject>?) {
        observedEvents.getOrPut(eventName) { mutableListOf() }.addAll(keyPaths.orEmpty())
    }

    fun getContainerID(params: ParamRegistry?): String? = null

    companion object {
        /** Event name to the key paths pages observe on it. */
        val observedEvents: MutableMap<String, MutableList<String>> = java.util.concurrent.ConcurrentHashMap()
    }
}
