/*
 * Prepares an app context for meta requests: the shared context-service setup runs first, then a
 * MetaServiceImpl built on that same context is registered under MetaService.
 */
package com.bytedance.bdp.appbase.meta

import com.bytedance.bdp.appbase.BaseAppContextWrapper
import com.bytedance.bdp.appbase.ext.AppBaseExt
import com.bytedance.bdp.appbase.meta.contextservice.MetaService
import com.bytedance.bdp.appbase.meta.impl.meta.MetaServiceImpl

object Meta {
    fun init(appContext: BaseAppContextWrapper) {
        AppBaseExt.initContextService(appContext)
        appContext.registerService(MetaService::class.java, MetaServiceImpl(appContext))
    }
}
