/*
 * Reports whether an API call was handled, with data only for synchronous calls.
 */
package com.bytedance.bdp.appbase.service.protocol.api.entity

class ApiInvokeResult constructor(
    /**是否应用处理该回调*/
    val isHandle: Boolean,
    /**同步调用返回的数据*/
    val syncApiCallbackData: ApiCallbackData?,
) {
    companion object {
        @JvmField
        val NOT_HANDLE = ApiInvokeResult(false, null)
        /**
         * Handled, but with no synchronous data to return.
         */
        @JvmField
        val ASYNC_HANDLE = ApiInvokeResult(true, null)
    }
}
