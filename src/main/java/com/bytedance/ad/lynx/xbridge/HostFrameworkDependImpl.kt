/*
 * Answers container-id requests from the params: getContainerID returns the id of a
 * ContainerHolder found in them, and otherwise uses the interface default. addObserverEvent only
 * forwards to that default.
 */
package com.bytedance.ad.lynx.xbridge

import com.bytedance.ies.xbridge.api.ContainerHolder
import com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend
import com.bytedance.ies.xbridge.model.params.ParamRegistry
import org.json.JSONObject

internal class HostFrameworkDependImpl : IHostFrameworkDepend {
    override fun addObserverEvent(
        params: ParamRegistry?,
        eventName: String,
        keyPaths: List<String>?,
        paramConfigs: List<JSONObject>?
    ) {
        super.addObserverEvent(params, eventName, keyPaths, paramConfigs)
    }

    override fun getContainerID(params: ParamRegistry?): String? {
        if (params != null) {
            // When a holder is found, its id is returned as is, with no fallback to super.
            val containerHolder = params.get(ContainerHolder::class.java)
            if (containerHolder != null) {
                return containerHolder.getContainerId()
            }
        }
        return super.getContainerID(params)
    }
}
