/*
 * Copies the integer intent extra "page" into a ClueAssignAddStaffActivity's page field when
 * ARouter injects that activity, and looks up the serialization service first.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.add.staff

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.hotfix.base.ChangeQuickRedirect

@Suppress("NAME_SHADOWING", "DEPRECATION")
class `ClueAssignAddStaffActivity$$ARouter$$Autowired` : ISyringe {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast fails with a ClassCastException if inject is given any other kind of object.
        val substitute = target as ClueAssignAddStaffActivity
        // The field's current value is the fallback, so a missing extra leaves page unchanged.
        val targetParameter = substitute.intent.getIntExtra("page", substitute.page)
        substitute.page = targetParameter
    }

}
