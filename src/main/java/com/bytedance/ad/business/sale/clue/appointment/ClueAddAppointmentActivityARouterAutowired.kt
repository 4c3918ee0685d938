/*
 * Copies the "clue_name" and "clueId" intent extras into a ClueAddAppointmentActivity's fields. A
 * field keeps its current value when the extras or the key are missing.
 */
package com.bytedance.ad.business.sale.clue.appointment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class `ClueAddAppointmentActivity$$ARouter$$Autowired` : ISyringe {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        // If PatchProxy reports the call as supported, injection is skipped entirely.
        if (PatchProxy.proxy(arrayOf(`object`), this, changeQuickRedirect, false, 1588).isSupported) {
            return
        }
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is given any object other than ClueAddAppointmentActivity.
        val substitute = `object` as ClueAddAppointmentActivity
        // The current field value is used both as the getString default and as the fallback when
        // the extras are null.
        substitute.clueName = substitute.intent.extras?.getString("clue_name", substitute.clueName)
                ?: substitute.clueName
        substitute.clueId = substitute.intent.extras?.getString("clueId", substitute.clueId)
                ?: substitute.clueId

    }
}
