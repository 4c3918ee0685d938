/*
 * Declares the bridge method upc.checkFace as an abstract a_2 subclass with PRIVATE access. It is
 * typed by a nested Params carrying a name and an idCard, both non-null Strings, and by an empty
 * Result. No handling is written here.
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
abstract class CheckFaceMethod :
    a_2<CheckFaceMethod.Params, CheckFaceMethod.Result>() {
    override val name: String = "upc.checkFace"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "24983")
    }

    @d
    interface Params : XBaseParamModel {
        /**
         * As in every annotated Params property in these classes, b matches the property name and
         * a and f are true.
         */
        @c(
            a = true,
            b = "name",
            f = true
        )
        val name: String

        @c(
            a = true,
            b = "idCard",
            f = true
        )
        val idCard: String
    }

    @e
    interface Result : XBaseResultModel {
    }
}
