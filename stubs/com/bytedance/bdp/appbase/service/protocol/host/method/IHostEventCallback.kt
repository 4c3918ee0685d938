// Stand-in for the mini-app SDK's host-event listener: told each event the host sends under its
// event name.
package com.bytedance.bdp.appbase.service.protocol.host.method

import org.json.JSONObject

abstract class IHostEventCallback(val eventName: String) {
    abstract fun onEventCallback(eventData: JSONObject?)
}
