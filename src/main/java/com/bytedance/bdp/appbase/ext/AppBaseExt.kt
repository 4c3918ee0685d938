/*
 * Registers the base set of context services on an app context wrapper. Each service key class is
 * paired with an instance built on that same context.
 */
package com.bytedance.bdp.appbase.ext

import com.bytedance.bdp.appbase.BaseAppContextWrapper
import com.bytedance.bdp.appbase.base.ContextService
import com.bytedance.bdp.appbase.base.SandboxAppContext
import com.bytedance.bdp.appbase.service.permission.PermissionServiceImpl
import com.bytedance.bdp.appbase.service.platform.PlatformServiceImpl
import com.bytedance.bdp.appbase.service.protocol.app.SandboxAppService
import com.bytedance.bdp.appbase.service.protocol.device.DeviceInfoService
import com.bytedance.bdp.appbase.service.protocol.host.HostInfoService
import com.bytedance.bdp.appbase.service.protocol.permission.PermissionService
import com.bytedance.bdp.appbase.service.protocol.platform.PlatformService
import com.bytedance.bdp.appbase.ui.contextservice.BasicUiService

object AppBaseExt {
    /**
     * 注册基础的 context service 实现
     */
    fun initContextService(appContext: BaseAppContextWrapper) {
        // The cast to ContextService<SandboxAppContext> matches the registerService parameter
        // type. At runtime only the ContextService class is checked, since generic arguments are
        // erased.
        appContext.registerService(PermissionService::class.java, PermissionServiceImpl(appContext) as ContextService<SandboxAppContext>)
        appContext.registerService(PlatformService::class.java, PlatformServiceImpl(appContext) as ContextService<SandboxAppContext>)
        // From here on, each service is registered as an instance of its key class itself rather
        // than a separate Impl class.
        appContext.registerService(SandboxAppService::class.java, SandboxAppService(appContext) as ContextService<SandboxAppContext>)
        appContext.registerService(DeviceInfoService::class.java, DeviceInfoService(appContext) as ContextService<SandboxAppContext>)
        appContext.registerService(HostInfoService::class.java, HostInfoService(appContext) as ContextService<SandboxAppContext>)
        appContext.registerService(BasicUiService::class.java, BasicUiService(appContext) as ContextService<SandboxAppContext>)
    }
}
