// Stand-in for the XBridge SDK's bridge context (short name as written): the objects the container
// hands to a call (its Context, a DependsProvider of its own, ...), found by type.
package com.bytedance.ies.xbridge.model.b

class c(val objects: Map<Class<*>, Any?> = emptyMap()) {
    fun <T> a(type: Class<T>): T? {
        objects[type]?.let { return type.cast(it) }
        return objects.values.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
    }

    fun <T> getService(type: Class<T>): T? = a(type)
}
