/*
 * Abstract service bound to a SandboxAppContext; implementers accept custom API pre-handlers and a
 * handler generator, and return an IApiRuntime.
 */
package com.bytedance.bdp.appbase.service.protocol.api

import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.base.SandboxAppContext
import com.bytedance.bdp.appbase.service.protocol.api.base.AbsApiPreHandler
import com.bytedance.bdp.appbase.service.protocol.api.base.IApiRuntime

abstract class ApiService(context: SandboxAppContext) : ContextService<SandboxAppContext>(context) {
    /**
     * The out-projected array accepts arrays of any AbsApiPreHandler subtype, and null is allowed.
     */
    abstract fun setCustomizeApiPreHandlers(preHandlers: Array<out AbsApiPreHandler>?)
    abstract fun setCustomizeApiHandlerGenerator(handlerGenerator: IApiHandlerGenerator?)
    abstract fun getApiRuntime(): IApiRuntime
}
