/*
 * Holds a value and tracks whether it is initialized, merging another container according to both
 * flags.
 */
package com.bytedance.ies.bullet.core.kit.property

/**
 * This is used to hold a value, an implementation of [ValueContainer].
 */
class ValueHolder<T>(
    value: T? = null,
    requireNonNull: Boolean = true,
) : ValueContainer<T> {

    override var value: T? = value
        set(value) {
            // Any assignment, even of null, marks the holder initialized.
            isInitialized = true
            field = value
        }

    override var isInitialized = !requireNonNull || value != null
        private set

    /**
     * An uninitialized holder adopts an initialized other's value whatever overwrite says; for
     * example, an empty holder merging 5 becomes 5.
     */
    override fun mergeFrom(other: ValueContainer<T>, overwrite: Boolean) {
        if (isInitialized) {
            if (other.isInitialized) {
                if (overwrite) {
                    value = other.value
                }
            }
        } else {
            if (other.isInitialized) {
                value = other.value
            }
        }
    }
}
