/*
 * Declares the bridge method named upc.changePrivacyStatus as an abstract a_2 subclass with
 * PRIVATE access, typed by its nested Params and Result models. It holds no handling code of its
 * own, so the handling lives elsewhere and only receives a type String and a status Boolean
 * through Params.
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
abstract class ChangePrivacyStatusMethod :
    a_2<ChangePrivacyStatusMethod.Params, ChangePrivacyStatusMethod.Result>() {
    override val name: String = "upc.changePrivacyStatus"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "21575")
    }

    @d
    interface Params : XBaseParamModel {
        @c(
            a = true,
            b = "type",
            f = true
        )
        /**
         * Typed String here, while DeleteMethod declares its own type property as a Number.
         */
        val type: String

        @c(
            a = true,
            b = "status",
            f = true
        )
        val status: Boolean

    }

    @e
    interface Result : XBaseResultModel {
    }
}
