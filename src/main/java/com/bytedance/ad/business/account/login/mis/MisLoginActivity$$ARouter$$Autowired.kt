package com.bytedance.ad.business.account.login.mis

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injector for MisLoginActivity's @Autowired fields, under the name ARouter looks up. An extra
 * that is absent leaves its field as it was.
 */
class `MisLoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MisLoginActivity
        substitute.code = substitute.intent.getStringExtra("code") ?: substitute.code
        substitute.misUrl = substitute.intent.getStringExtra("misUrl") ?: substitute.misUrl
        substitute.pageSource = substitute.intent.getStringExtra("pageSource") ?: substitute.pageSource
    }
}
