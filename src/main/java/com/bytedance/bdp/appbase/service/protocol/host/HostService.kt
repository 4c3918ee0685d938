/*
 * Declares the host login contract: a subclass of the sandbox context service implements
 * loginHostApp and reports through the listener's callbacks for background, success, failure with
 * a message, or unsupported login.
 */
package com.bytedance.bdp.appbase.service.protocol.host

import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.base.SandboxAppContext

abstract class HostService(context: SandboxAppContext)
    : ContextService<SandboxAppContext>(context) {

    abstract fun loginHostApp(listener: HostAppLoginListener)

    interface HostAppLoginListener {
        fun onLoginWhenBackground()
        fun onLoginSuccess()
        fun onLoginFail(msg: String)
        fun onLoginUnSupport()
    }
}
