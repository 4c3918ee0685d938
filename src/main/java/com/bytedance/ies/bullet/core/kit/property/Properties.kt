package com.bytedance.ies.bullet.core.kit.property

/**
 * This is used to represent properties as a map of value containers.
 */
interface Properties<T : Properties<T>> {
    /**
     * The self-referencing bound T lets members refer to the implementing type.
     */
    val properties: Map<String, ValueContainer<*>>
}
