/*
 * Declares the bridge method upc.delete as an abstract a_2 subclass with PRIVATE access. It takes
 * a single type parameter and returns an empty Result; no deletion logic appears in this class.
 */
package com.bytedance.upc.bridge.methods

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.a.a_2
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.c
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.d
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.e
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

@Suppress("ClassName")
abstract class DeleteMethod :
    a_2<DeleteMethod.Params, DeleteMethod.Result>() {
    override val name: String = "upc.delete"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "21577")
    }

    @d
    interface Params : XBaseParamModel {
        @c(
            a = true,
            b = "type",
            f = true
        )
        /**
         * Kotlin Number covers Int, Long, Double and the rest, so a reader must convert it, for
         * example with toInt.
         */
        val type: Number
    }

    @e
    interface Result : XBaseResultModel {
    }
}
