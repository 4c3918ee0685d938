/*
 * Copies the "clueId" string extra from a ClueDetailActivity's launch intent into its clueId field
 * when ARouter injects the activity. When the PatchProxy call reports itself supported, that call
 * stands in and injection is skipped.
 */
package com.bytedance.ad.business.sale.clue.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class `ClueDetailActivity$$ARouter$$Autowired` : ISyringe {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var serializationService: SerializationService? = null

    override fun inject(activity: Any) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity),
                this,
                changeQuickRedirect,
                false,
                1739
            ).isSupported
        ) {
            return
        }
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: ClueDetailActivity = activity as ClueDetailActivity
        val extras = substitute.intent.extras
        // With no extras, or no "clueId" key, getString's default keeps the field's current value,
        // which the activity initialises to "".
        substitute.clueId = if ((extras == null)) substitute.clueId else extras.getString("clueId", substitute.clueId)
    }
}
