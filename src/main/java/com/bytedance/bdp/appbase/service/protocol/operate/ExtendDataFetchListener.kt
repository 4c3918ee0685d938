/*
 * Splits a completed ExtendDataFetchResult across three abstract handlers: the data on success, a
 * typed enum failure when isCustomerBizError holds, and a common error otherwise.
 */
package com.bytedance.bdp.appbase.service.protocol.operate

import com.bytedance.bdp.appbase.service.protocol.operate.sync.ExtendDataFetchResult

abstract class ExtendDataFetchListener<T, E : Enum<E>> : BaseOperateListener<ExtendDataFetchResult<T, E>> {

    override fun onCompleted(operateResult: ExtendDataFetchResult<T, E>) {
        if (operateResult.isSuccess) {
            // A successful result must carry non-null data, or !! throws NullPointerException.
            onSuccess(operateResult.data!!)
        } else {
            if (operateResult.isCustomerBizError){
                // A business-error result must carry a non-null failType, or !! throws.
                onBusinessError(operateResult.failType!!, operateResult)
            } else {
                onCommonError(operateResult)
            }
        }
    }

    protected abstract fun onCommonError(result: ExtendDataFetchResult<T, E>)

    protected abstract fun onBusinessError(failType: E, result: ExtendDataFetchResult<T, E>)

    protected abstract fun onSuccess(data: T)
}
