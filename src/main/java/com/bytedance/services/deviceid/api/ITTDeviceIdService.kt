/*
 * Declares a service that gives the server device id directly, through a try call, or
 * asynchronously through an OnServerDidReceivedListener callback.
 */
package com.bytedance.services.deviceid.api

import com.bytedance.news.common.service.manager.IService

interface ITTDeviceIdService : IService {

    /**
     * 获取 ServerDeviceId
     */
    val serverDeviceId: String?

    /**
     * 尝试获取 ServerDeviceId
     */
    fun tryGetServerDeviceId(): String?

    /**
     * 获取 ServerDeviceId，结果通过 listener 回调
     */
    fun getServerDeviceId(listener: OnServerDidReceivedListener, alwaysWait: Boolean)
}
