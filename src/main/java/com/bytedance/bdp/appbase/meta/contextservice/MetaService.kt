package com.bytedance.bdp.appbase.meta.contextservice

import android.content.Context

import com.bytedance.bdp.appbase.BaseAppContext
import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.meta.impl.meta.AppInfoRequestListener
import com.bytedance.bdp.appbase.meta.impl.meta.AppInfoRequestResult
import com.bytedance.bdp.appbase.meta.impl.meta.ComplexMetaListener
import com.bytedance.bdp.appbase.meta.impl.meta.MetaRequestParams
import com.bytedance.bdp.appbase.meta.impl.meta.RequestResultInfo
import com.bytedance.bdp.appbase.meta.impl.pkg.TriggerType

/**
 * Per-context meta service, implemented by whichever subclass is registered for this context.
 */
abstract class MetaService(mAppContext: BaseAppContext): ContextService<BaseAppContext>(mAppContext) {
    /**
     * Kept so subclasses can reach the context; the superclass also receives it.
     */
    protected val mAppContext = mAppContext

    /**
     * The listener is nullable, so a caller may pass null and ignore the result.
     */
    abstract fun requestNormalMeta(
        params: MetaRequestParams,
        listener: AppInfoRequestListener?
    )

    abstract fun requestComplexMeta(
        params: MetaRequestParams,
        listener: ComplexMetaListener?
    )

    abstract fun requestAsyncMeta(
        params: MetaRequestParams,
        listener: AppInfoRequestListener?
    )

    /**
     * Returns its result directly, unlike the request methods that report through listeners, or
     * null when nothing is stored locally.
     */
    abstract fun tryFetchLocalMeta(
        context: Context, appId: String, triggerType: TriggerType
    ): RequestResultInfo?

    /**
     * Also synchronous: the AppInfoRequestResult is the return value, or null when none came in
     * time.
     */
    abstract fun competeRequest(
        context: Context, params: MetaRequestParams, triggerType: TriggerType
    ): AppInfoRequestResult?

    abstract fun netMetaAvailable(metaResult: AppInfoRequestResult)

    abstract fun localMetaAvailable(localMetaResult: RequestResultInfo)
}
