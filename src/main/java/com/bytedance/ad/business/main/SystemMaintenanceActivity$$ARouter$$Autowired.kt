/*
 * ARouter injector for SystemMaintenanceActivity that copies the "errorCode" string extra from the
 * launching intent into its errorCode field. When the intent has no extras or no such key, the
 * field keeps its current value.
 */
package com.bytedance.ad.business.main

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

open class `SystemMaintenanceActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        if (PatchProxy.proxy(arrayOf<Any?>(target), this, changeQuickRedirect, false, 1142).isSupported) {
            return
        }
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is handed any other type.
        val substitute = target as SystemMaintenanceActivity
        // getString with a default returns that default when the key is absent or maps to null, so
        // "3307" survives unless a real string arrives.
        substitute.errorCode = if (substitute.intent.extras == null) substitute.errorCode else substitute.intent.extras!!.getString("errorCode", substitute.errorCode)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
