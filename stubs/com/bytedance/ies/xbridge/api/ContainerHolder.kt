// Stand-in for the XBridge SDK's container handle: the id of the container (page) a call comes from.
package com.bytedance.ies.xbridge.api

class ContainerHolder(private val containerId: String?) {
    fun getContainerId(): String? = containerId
}
