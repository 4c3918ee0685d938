/*
 * Adds an update for a SpipeItem to the async hook.
 */
package com.bytedance.base.dao

import com.ss.android.model.SpipeItem

interface CommonDao : BaseDao {
    fun updateSpipeItem(entity: SpipeItem)
}
