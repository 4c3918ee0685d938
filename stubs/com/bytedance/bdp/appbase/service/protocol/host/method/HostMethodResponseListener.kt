// Stand-in for the mini-app SDK's listener of an async host method's answer.
package com.bytedance.bdp.appbase.service.protocol.host.method

import com.bytedance.bdp.serviceapi.hostimpl.hostmethod.BdpHostMethodResult

abstract class HostMethodResponseListener {
    abstract fun onResponse(result: BdpHostMethodResult?)
}
