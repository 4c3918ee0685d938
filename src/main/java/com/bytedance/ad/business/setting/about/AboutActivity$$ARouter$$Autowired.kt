/*
 * Copies the `versionName` extra from an `AboutActivity`'s launching intent into its field after
 * ARouter hands `inject` the activity. When `PatchProxy.proxy` reports the call as supported,
 * `inject` returns early, so neither the serialization service nor the intent is read.
 */
package com.bytedance.ad.business.setting.about

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class `AboutActivity$$ARouter$$Autowired` : ISyringe {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        if (PatchProxy.proxy(arrayOf(target), this, changeQuickRedirect, false, 2189).isSupported) {
            return
        }
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws `ClassCastException` if `target` is not an `AboutActivity`.
        val substitute = target as AboutActivity
        // With no extras, or no `versionName` key, the field keeps its current value, which starts
        // out as an empty string.
        substitute.versionName = if (substitute.intent.extras == null) substitute.versionName else substitute.intent.extras!!
            .getString("versionName", substitute.versionName)
    }
}
