/*
 * Declares the bridge method upc.getTeenMode as an abstract a_2 subclass with PRIVATE access and
 * no handling code.
 */
package com.bytedance.upc.bridge.methods

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.a.a_2
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.d
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.e
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

@Suppress("ClassName")
abstract class GetTeenModeMethod :
    a_2<GetTeenModeMethod.Params, GetTeenModeMethod.Result>() {
    override val name: String = "upc.getTeenMode"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "21966")
    }

    /**
     * Params declares no properties, so callers pass nothing beyond whatever XBaseParamModel
     * itself defines.
     */
    @d
    interface Params : XBaseParamModel

    /**
     * Result is empty too, so any returned data would come from XBaseResultModel.
     */
    @e
    interface Result : XBaseResultModel
}
