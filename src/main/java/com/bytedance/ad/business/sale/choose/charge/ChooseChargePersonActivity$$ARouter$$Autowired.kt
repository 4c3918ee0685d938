/*
 * Fills the chooseMode, showUserDetail and chosenChargeList fields of a ChooseChargePersonActivity
 * from the intent that launched it, and keeps each field's current value when its extra is absent.
 * The inject call first passes itself to PatchProxy.proxy with id 1408, and it does nothing
 * further if that result reports isSupported.
 */
package com.bytedance.ad.business.sale.choose.charge

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Copies the intent extras into the fields of [ChooseChargePersonActivity].
 * ARouter finds this class by its name.
 */
class `ChooseChargePersonActivity$$ARouter$$Autowired` : ISyringe {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        if (PatchProxy.proxy(arrayOf(target), this, changeQuickRedirect, false, 1408).isSupported) {
            return
        }

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChooseChargePersonActivity
        substitute.chooseMode = substitute.intent.getIntExtra("choose_mode", substitute.chooseMode)
        substitute.showUserDetail = substitute.intent.getBooleanExtra("show_user_detail", substitute.showUserDetail)
        // When the intent has no extras bundle, or the string extra is missing, the field falls
        // back to its existing value, so a null default stays null.
        substitute.chosenChargeList = substitute.intent.extras?.run {
            getString("chose_charge_list", substitute.chosenChargeList)
        } ?: substitute.chosenChargeList

    }
}
