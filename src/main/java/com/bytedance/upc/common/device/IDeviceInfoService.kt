/*
 * Declares device-info access: reading a Triple of strings, updating did, iid and ssid, and
 * registering String listeners.
 */
package com.bytedance.upc.common.device

import com.bytedance.upc.IUpcBusinessService

interface IDeviceInfoService : IUpcBusinessService {
    fun getDeviceInfo(): Triple<String, String, String>
    fun updateDeviceInfo(did: String, iid: String, ssid: String)
    fun registerDeviceLoadListener(listener: (String) -> Unit)
}
