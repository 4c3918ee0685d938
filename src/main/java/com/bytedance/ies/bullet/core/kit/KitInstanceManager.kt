/*
 * Keeps one KitInstance per KitModule class; putting again for a class replaces the stored
 * instance.
 */
package com.bytedance.ies.bullet.core.kit

/**
 * This class manages all kit instance instances.
 */
internal class KitInstanceManager : KitRegistry {
    private val instances = mutableMapOf<Class<out KitModule<*, *, *, *>>, KitInstance>()

    override fun <T : KitModule<*, *, *, *>> getInstance(clazz: Class<out T>) = instances[clazz]

    override fun <T : KitModule<*, *, *, *>> putInstance(clazz: Class<out T>, instance: KitInstance) {
        instances[clazz] = instance
    }

    override fun destroyAll() {
        // Destroys every stored instance before emptying the map, so nothing stays registered
        // afterwards.
        instances.forEach { (_, it) -> it.destroy() }
        instances.clear()
    }
}
