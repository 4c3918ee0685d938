/*
 * Does the same three-way dispatch as the data-fetch listener, with no payload: success, an
 * enum-typed business error when isCustomerBizError holds, or a common error.
 */
package com.bytedance.bdp.appbase.service.protocol.operate

import com.bytedance.bdp.appbase.service.protocol.operate.sync.ExtendOperateResult

abstract class ExtendOperateListener<E : Enum<E>> : BaseOperateListener<ExtendOperateResult<E>> {

    override fun onCompleted(operateResult: ExtendOperateResult<E>) {
        if (operateResult.isSuccess) {
            onSuccess()
        } else {
            if (operateResult.isCustomerBizError){
                // failType must be non-null for business errors, or !! throws
                // NullPointerException.
                onBusinessError(operateResult.failType!!, operateResult)
            } else {
                onCommonError(operateResult)
            }
        }
    }

    protected abstract fun onCommonError(result: ExtendOperateResult<E>)

    protected abstract fun onBusinessError(failType: E, result: ExtendOperateResult<E>)

    protected abstract fun onSuccess()
}
