/*
 * Declares the bridge method copyToClipboard as an abstract a_2 subclass with PRIVATE access. Its
 * Params holds one non-null String content, and its Result is empty; the handling itself is not
 * written here.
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
abstract class CopyToClipboardMethod :
    a_2<CopyToClipboardMethod.Params, CopyToClipboardMethod.Result>() {
    /**
     * Unlike every other method name in this package, this one has no upc. prefix.
     */
    override val name: String = "copyToClipboard"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "20733")
    }

    @d
    interface Params : XBaseParamModel {
        @c(a = true, b = "content", f = true)
        val content: String
    }

    @e
    interface Result : XBaseResultModel {
    }
}
