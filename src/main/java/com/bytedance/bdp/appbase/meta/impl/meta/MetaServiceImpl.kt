/*
 * Serves mini-program meta requests by starting normal or async request objects on the launch
 * thread pool and keeping results in a per-instance MetaStore. Local and network results reach the
 * store through localMetaAvailable and netMetaAvailable. competeRequest returns a stored result at
 * once, or starts a network fetch and waits for it to land in the store. requestComplexMeta chains
 * a normal request with a follow-up async request and tags each outcome with its TriggerType.
 */
package com.bytedance.bdp.appbase.meta.impl.meta

import android.content.Context
import android.text.TextUtils
import com.bytedance.bdp.appbase.BaseAppContext
import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import com.bytedance.bdp.appbase.base.thread.BdpThreadUtil
import com.bytedance.bdp.appbase.base.thread.LaunchThreadPool
import com.bytedance.bdp.appbase.errorcode.ErrorCode
import com.bytedance.bdp.appbase.meta.contextservice.MetaService
import com.bytedance.bdp.appbase.meta.impl.pkg.TriggerType

open class MetaServiceImpl(appContext: BaseAppContext) : MetaService(appContext) {
    /**
     * One store is shared by the availability callbacks, competeRequest and tryFetchLocalMeta, so
     * results stored by one are seen by the others.
     */
    private val metaStore: MetaStore = MetaStore(appContext)

    override fun onDestroy() {
    }


    /**
     * 获取小程序的元信息基础，不做本地和网络请求的竞争
     */
    override fun requestNormalMeta(
        metaRequestParams: MetaRequestParams,
        appInfoRequestListener: AppInfoRequestListener?
    ) {
        // A new request object is built for each call and runs on LaunchThreadPool; the listener
        // may be null.
        NormalMetaRequest(context).request(
            metaRequestParams,
            LaunchThreadPool.getInst(),
            appInfoRequestListener
        )
    }


    override fun requestAsyncMeta(
        metaRequestParams: MetaRequestParams,
        appInfoRequestListener: AppInfoRequestListener?
    ) {

        // Same pattern as requestNormalMeta, but it uses the async request type.
        AsyncMetaRequest(context).request(
            metaRequestParams,
            LaunchThreadPool.getInst(),
            appInfoRequestListener
        )
    }
  
    override fun localMetaAvailable(result: RequestResultInfo) {
        // Local results are stored without any appId check.
        metaStore.put(result)
    }



    override fun netMetaAvailable(result: AppInfoRequestResult) {
        // Network results with a null or empty appId are dropped and never reach the store.
        if (!TextUtils.isEmpty(result.appId)) {
            metaStore.put(result)
        }
    }

    override fun competeRequest(
        context: Context,
        metaRequestParams: MetaRequestParams,
        triggerType: TriggerType
    ): AppInfoRequestResult? {
        // Anything already stored, whether local or network, is returned without a network call.
        var result = metaStore.get()
        if (result == null) {
            //并发请求网络
            BdpThreadUtil.runOnWorkIO {
                // The fetched result goes straight into the store, not through netMetaAvailable,
                // so the appId check is not applied here.
                metaStore.put(AppInfoHelper.request(context, metaRequestParams))
            }
            //先等待30s网络请求结果
            for (i in 0..4) {
                // 0..4 gives five waits of 6000 ms each, so at most 30 s in total. The loop stops
                // at the first non-null result.
                result = metaStore.waitFor(6 * 1000L)
                if (result != null) {
                    break
                }
            }
        }
        // This is null if the store stayed empty through all five waits.
        return result
    }

    override fun requestComplexMeta(
        metaRequestParams: MetaRequestParams,
        complexRequestListener: ComplexMetaListener?
    ) {
        NormalMetaRequest(mAppContext).request(
            metaRequestParams,
            LaunchThreadPool.getInst(),
            object : AppInfoRequestListener {
                override fun requestAppInfoSuccess(metaInfo: MetaInfo) {
                    complexRequestListener?.dispatch(TriggerType.normal, metaInfo)
                    // A second, async request starts only when getFromType is 1, so one call can
                    // dispatch twice, first as normal and then as async.
                    if (metaInfo.getFromType == 1) {
                        AsyncMetaRequest(mAppContext).request(metaRequestParams,
                            LaunchThreadPool.getInst(),
                            object : AppInfoRequestListener {
                                override fun requestAppInfoSuccess(metaInfo: MetaInfo) {
                                    complexRequestListener?.dispatch(TriggerType.async, metaInfo)
                                }

                                override fun requestAppInfoFail(
                                    code: ErrorCode,
                                    errorMsg: String
                                ) {
                                    complexRequestListener?.dispatch(
                                        TriggerType.async,
                                        code,
                                        errorMsg
                                    )
                                }

                                override fun onAppInfoInvalid(
                                    appInfo: MetaInfo,
                                    invalidType: Int
                                ) {
                                    complexRequestListener?.dispatch(
                                        TriggerType.async,
                                        appInfo,
                                        invalidType
                                    )
                                }
                            })
                    }

                }

                override fun requestAppInfoFail(code: ErrorCode, errorMsg: String) {
                    // A failure of the first request is dispatched as normal, and no async
                    // follow-up is started.
                    complexRequestListener?.dispatch(TriggerType.normal, code, errorMsg)
                }

                override fun onAppInfoInvalid(metaInfo: MetaInfo, invalidType: Int) {
                    // An invalid first result is reported as normal, also with no async follow-up.
                    complexRequestListener?.dispatch(TriggerType.normal, metaInfo, invalidType)
                }
            })
    }

    override fun tryFetchLocalMeta(
        context: Context,
        appId: String,
        triggerType: TriggerType
    ): RequestResultInfo? {
        // The lookup is delegated to MetaStore.fetchLocal with the caller's context, appId and
        // trigger type.
        return metaStore.fetchLocal(context, appId, triggerType)
    }

    companion object
}
