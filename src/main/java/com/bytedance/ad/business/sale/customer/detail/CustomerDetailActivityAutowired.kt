/*
 * Fills CustomerDetailActivity.customerId from the launching Intent for ARouter's field injection.
 * inject fetches the SerializationService, casts the target and copies the "customerId" string
 * extra.
 */
package com.bytedance.ad.business.sale.customer.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

open class `CustomerDetailActivity$$ARouter$$Autowired` : ISyringe {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        if (PatchProxy.proxy(arrayOf(target), this, changeQuickRedirect, false, 2317).isSupported) {
            return
        }
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CustomerDetailActivity
        // With no extras, or no such key, the field keeps its current value.
        substitute.customerId = if (substitute.intent.extras == null) substitute.customerId
        else substitute.intent.extras!!.getString("customerId", substitute.customerId)
    }
}
