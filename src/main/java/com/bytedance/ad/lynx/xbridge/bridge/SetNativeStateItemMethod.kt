/*
 * Handles fy.setNativeStateItem by writing the required key and its value into the shared
 * NativeStateStore map, where GetNativeStateItemMethod reads it back. The callback gets an empty
 * result only after the write, so a get issued once this call completes sees the new value. Access
 * is reported as PUBLIC.
 */
package com.bytedance.ad.lynx.xbridge.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.annotation.e
import com.bytedance.ies.xbridge.base.d
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

class SetNativeStateItemMethod :
    d<SetNativeStateItemMethod.SetNativeStateItemParams, SetNativeStateItemMethod.SetNativeStateItemResult>() {

    @com.bytedance.ies.xbridge.annotation.c(a = arrayOf("key", "value"), b = arrayOf())
    private val methodName: String = "fy.setNativeStateItem"

    @e
    interface SetNativeStateItemParams : XBaseParamModel {
        @com.bytedance.ies.xbridge.annotation.d(a = true, b = "key", f = true)
        fun getKey(): String

        @com.bytedance.ies.xbridge.annotation.d(a = false, b = "value", f = true)
        fun getValue(): Any?
    }

    interface SetNativeStateItemResult : XBaseResultModel

    override fun a(
        params: SetNativeStateItemParams,
        callback: CompletionBlock<SetNativeStateItemResult>,
        type: XBridgePlatformType
    ) {
        // The value is converted by the base bridge method before it is stored
        NativeStateStore.stateMap[params.getKey()] = a(params.getValue())
        // The write above replaces any earlier value for the key; if the converted value is null,
        // it is still stored as an entry, which a later get reports just like an unset key.
        val result = com.bytedance.ies.xbridge.c.e.a.a(SetNativeStateItemResult::class.java)
        CompletionBlock.a_2.a(callback, result, null, 2, null)
    }

    override fun a(): String = methodName

    private val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

    override fun b(): IDLXBridgeMethod.Access {
        return access
    }
}
