/*
 * Routes a completed BaseOperateResult to onSuccess, or to onCommonError on any failure; neither
 * data nor a typed failure is passed on.
 */
package com.bytedance.bdp.appbase.service.protocol.operate

import com.bytedance.bdp.appbase.service.protocol.operate.sync.BaseOperateResult

abstract class SimpleOperateListener : BaseOperateListener<BaseOperateResult> {
    override fun onCompleted(operateResult: BaseOperateResult) {
        if (operateResult.isSuccess) {
            onSuccess()
        } else {
            onCommonError(operateResult)
        }
    }

    protected abstract fun onCommonError(result: BaseOperateResult)

    protected abstract fun onSuccess()
}
