/*
 * Declares the bridge method upc.openSchema as an abstract a_2 subclass with PRIVATE access,
 * taking one url String and handling nothing itself. Its result type is Any, so unlike the other
 * method classes here it declares no Result model and imports no result annotation.
 */
package com.bytedance.upc.bridge.methods

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.a.a_2
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.c
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.d
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel

@Suppress("ClassName")
abstract class OpenSchemaMethod :
    a_2<OpenSchemaMethod.Params, Any>() {
    override val name: String = "upc.openSchema"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "21579")
    }

    @d
    interface Params : XBaseParamModel {
        @c(
            a = true,
            b = "url",
            f = true
        )
        val url: String// 打开的url
    }
}
