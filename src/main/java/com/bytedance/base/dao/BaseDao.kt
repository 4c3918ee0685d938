/*
 * Declares one hook for running a block asynchronously.
 */
package com.bytedance.base.dao

interface BaseDao {
    fun async(block: () -> Unit)
}
