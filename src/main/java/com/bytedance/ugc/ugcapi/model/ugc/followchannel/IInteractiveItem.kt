/*
 * Exposes an item's updating flag and last update time, each with a setter.
 */
package com.bytedance.ugc.ugcapi.model.ugc.followchannel

interface IInteractiveItem {

    val isUpdating: Boolean

    fun setUpdating(updating: Boolean)

    val lastUpdateTime: Long

    fun setUpdateTime(updateTime: Long)
}
