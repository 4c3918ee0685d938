// Stand-in for the XBridge SDK's per-container registry: objects kept by their class key.
package com.bytedance.ies.xbridge.model.params

class ParamRegistry {
    private val values = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

    fun <T> put(type: Class<T>, value: T?) {
        if (value == null) values.remove(type) else values[type] = value
    }

    fun <T> get(type: Class<T>): T? = values[type]?.let { type.cast(it) }
}
