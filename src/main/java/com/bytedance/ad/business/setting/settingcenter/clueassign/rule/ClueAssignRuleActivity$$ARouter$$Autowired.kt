/*
 * Copies the "assignType" int extra from the launch intent into the activity's assignType field
 * and fetches the router's SerializationService.
 */
package com.bytedance.ad.business.setting.settingcenter.clueassign.rule

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ClueAssignRuleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not a ClueAssignRuleActivity. Without the extra, the field
        // keeps its current value, which starts at -1.
        val substitute = target as ClueAssignRuleActivity?
        substitute!!.assignType = substitute!!.intent.getIntExtra("assignType", substitute!!.assignType)
    }
}
