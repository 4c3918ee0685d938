/*
 * Handles fy.getNativeStateItem by looking the required key up in the shared NativeStateStore map
 * and returning whatever is stored under it as value. It only reads the map, which
 * SetNativeStateItemMethod fills, so the result reflects the latest set for that key. Access is
 * reported as PUBLIC.
 */
package com.bytedance.ad.lynx.xbridge.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.annotation.e
import com.bytedance.ies.xbridge.base.d
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

class GetNativeStateItemMethod :
    d<GetNativeStateItemMethod.GetNativeStateItemParams, GetNativeStateItemMethod.GetNativeStateItemResult>() {

    @com.bytedance.ies.xbridge.annotation.c(a = arrayOf("key"), b = arrayOf("value"))
    private val methodName: String = "fy.getNativeStateItem"

    @e
    interface GetNativeStateItemParams : XBaseParamModel {
        @com.bytedance.ies.xbridge.annotation.d(a = true, b = "key", f = true)
        fun getKey(): String
    }

    interface GetNativeStateItemResult : XBaseResultModel {
        @com.bytedance.ies.xbridge.annotation.d(a = false, b = "value", f = false)
        fun setValue(value: Any?)
    }

    override fun a(
        params: GetNativeStateItemParams,
        callback: CompletionBlock<GetNativeStateItemResult>,
        type: XBridgePlatformType
    ) {
        val key = params.getKey()
        // A key that was never set and a key set to null both yield null here, and the caller
        // cannot tell the two cases apart.
        val value = NativeStateStore.stateMap[key]
        val result = com.bytedance.ies.xbridge.c.e.a.a(GetNativeStateItemResult::class.java)
        result.setValue(value)
        CompletionBlock.a_2.a(callback, result, null, 2, null)
    }

    override fun a(): String = methodName

    private val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

    override fun b(): IDLXBridgeMethod.Access {
        return access
    }
}
