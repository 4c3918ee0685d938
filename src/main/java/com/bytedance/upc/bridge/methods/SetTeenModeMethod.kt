/*
 * Declares the bridge method upc.setTeenMode as an abstract a_2 subclass with PRIVATE access. Its
 * Params carry a Boolean status and a password String, and its Result is empty. The class itself
 * contains no handling code.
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
abstract class SetTeenModeMethod :
    a_2<SetTeenModeMethod.Params, SetTeenModeMethod.Result>() {
    override val name: String = "upc.setTeenMode"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "21967")
    }

    @d
    interface Params : XBaseParamModel {
        @c(
            a = true,
            b = "status",
            f = true
        )
        /**
         * Boolean here, matching the status property of changePrivacyStatus.
         */
        val status: Boolean

        @c(
            a = true,
            b = "password",
            f = true
        )
        val password: String
    }

    @e
    interface Result : XBaseResultModel
}
