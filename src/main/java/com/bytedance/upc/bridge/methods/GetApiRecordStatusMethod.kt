/*
 * Declares the bridge method upc.getApiRecordStatus as an abstract a_2 subclass with PRIVATE
 * access. It takes a numeric limit through Params and returns an empty Result model. No query code
 * lives here.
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
abstract class GetApiRecordStatusMethod :
    a_2<GetApiRecordStatusMethod.Params, GetApiRecordStatusMethod.Result>() {
    override val name: String = "upc.getApiRecordStatus"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    companion object {
        private val ticketInfo: Map<String, Any> = mapOf("TicketID" to "21576")
    }

    @d
    interface Params : XBaseParamModel {
        @c(
            a = true,
            b = "limit",
            f = true
        )
        /**
         * Declared as Number, not Int, so the incoming value may be any numeric type; converting
         * with toInt truncates, turning 10.7 into 10.
         */
        val limit: Number  //查询多少条记录
    }

    @e
    interface Result : XBaseResultModel {
    }
}
