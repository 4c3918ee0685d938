/*
 * Declares the permission service contract: asynchronous permission requests answered through a
 * Boolean callback, a synchronous grant check, and a device occupancy query.
 */
package com.bytedance.sonic.permission

import com.bytedance.sonic.base.SonicApp
import com.bytedance.sonic.base.service.SonicService

abstract class SonicPermissionService : SonicService {

    abstract fun requestPermission(permissions : List<PermissionType>, callback: (Boolean) -> Unit)

    abstract fun requestGranted(permissions: List<PermissionType>) : Boolean

    abstract fun  isDevicesOccupied(type: Int, devices: List<SonicDeviceType>): Boolean
}
