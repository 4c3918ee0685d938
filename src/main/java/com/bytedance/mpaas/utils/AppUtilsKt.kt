/*
 * Helpers that read the debuggable flag of the app and fetch registered services by class.
 */
package com.bytedance.mpaas.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import com.bytedance.mpaas.logging.LogFacade
import com.bytedance.news.common.service.manager.IService
import com.bytedance.news.common.service.manager.ServiceManager

val Context.isDebug: Boolean
    get() {
        try {
            val info = applicationInfo;
            return (info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            LogFacade.logError("isDebug", e)
            return false;
        }
    }

fun <T : IService> getService(clazz: Class<T>): T? {
    val service = com.bytedance.news.common.service.manager.lookup.getService(clazz)
    // A service that is found is unregistered from ServiceManager before being returned, and a
    // null lookup skips that step.
    if (service != null) {
        ServiceManager.unregister(clazz, service)
    }
    return service
}
