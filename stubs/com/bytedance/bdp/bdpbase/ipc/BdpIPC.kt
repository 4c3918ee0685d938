// Stand-in for the mini-app SDK's IPC channel. The mini-apps run in this process here, so a call
// through the channel reaches the serving class (named by @RemoteInterface) directly; one serving
// object per interface and channel.
package com.bytedance.bdp.bdpbase.ipc

import com.bytedance.bdp.bdpbase.ipc.annotation.RemoteInterface
import java.util.concurrent.ConcurrentHashMap

class BdpIPC {
    private val served = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : IpcInterface> create(type: Class<T>): T? {
        val remote = type.getAnnotation(RemoteInterface::class.java) ?: return null
        return served.getOrPut(type) { remote.implementClass.java.getDeclaredConstructor().newInstance() } as T
    }
}
