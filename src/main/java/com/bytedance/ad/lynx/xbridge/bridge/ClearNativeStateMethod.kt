/*
 * Page-callable bridge method fy.clearNativeState: it takes no parameters, empties
 * NativeStateStore.stateMap and then answers the page with an empty result.
 */
package com.bytedance.ad.lynx.xbridge.bridge

import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.annotation.e
import com.bytedance.ies.xbridge.base.d
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.model.idl.XBaseParamModel
import com.bytedance.ies.xbridge.model.idl.XBaseResultModel

class ClearNativeStateMethod :
    d<ClearNativeStateMethod.ClearNativeStateParams, ClearNativeStateMethod.ClearNativeStateResult>() {

    @com.bytedance.ies.xbridge.annotation.c(a = arrayOf(), b = arrayOf())
    private val methodName: String = "fy.clearNativeState"

    @e
    interface ClearNativeStateParams : XBaseParamModel

    interface ClearNativeStateResult : XBaseResultModel

    /**
     * Drops every entry the set method stored, for every page of the process.
     */
    override fun a(
        params: ClearNativeStateParams,
        callback: CompletionBlock<ClearNativeStateResult>,
        type: XBridgePlatformType
    ) {
        // The map is emptied before the answer is sent, so a page that reads state after its
        // callback finds none until something stores it again.
        NativeStateStore.stateMap.clear()
        val result = com.bytedance.ies.xbridge.c.e.a.a(ClearNativeStateResult::class.java)
        CompletionBlock.a_2.a(callback, result, null, 2, null)
    }

    /**
     * The name pages call this method by, read from the annotated field.
     */
    override fun a(): String = methodName

    private val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC

    override fun b(): IDLXBridgeMethod.Access {
        return access
    }
}
