/*
 * Callback that receives the server device id, which may be null.
 */
package com.bytedance.services.deviceid.api

interface OnServerDidReceivedListener {
    fun onServerDidReceived(serverDid: String?)
}
