package com.bytedance.ad.business.setting.showcall

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injector for ShowCallNumberActivity's @Autowired field, under the name ARouter looks up. Without
 * a "phoneNumber" extra the field keeps its value.
 */
class `ShowCallNumberActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShowCallNumberActivity
        substitute.phoneNumber = substitute.intent.getStringExtra("phoneNumber") ?: substitute.phoneNumber
    }
}
