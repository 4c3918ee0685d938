/*
 * Single-method callback, contravariant in its argument type.
 */
package com.bytedance.base.model

interface IMonitorCallback<in T> {
    fun onMonitor(args: T)
}
