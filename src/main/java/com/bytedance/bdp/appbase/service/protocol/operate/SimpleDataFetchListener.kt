/*
 * Routes a completed DataFetchResult to onSuccess with its data, or to onCommonError; it has no
 * business-error branch.
 */
package com.bytedance.bdp.appbase.service.protocol.operate

import com.bytedance.bdp.appbase.service.protocol.operate.sync.DataFetchResult

abstract class SimpleDataFetchListener<T> : BaseOperateListener<DataFetchResult<T>> {
    override fun onCompleted(operateResult: DataFetchResult<T>) {
        if (operateResult.isSuccess) {
            // Success requires non-null data, or !! throws.
            onSuccess(operateResult.data!!)
        } else {
            onCommonError(operateResult)
        }
    }

    protected abstract fun onSuccess(data: T)

    protected abstract fun onCommonError(result: DataFetchResult<T>)
}
