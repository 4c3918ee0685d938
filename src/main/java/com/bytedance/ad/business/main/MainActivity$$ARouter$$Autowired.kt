/*
 * Copies intent extras into MainActivity's public fields whenever ARouter injection runs on it.
 * Each primitive extra is read with the field's current value as the default, so a missing extra
 * leaves that field unchanged. The 'account_info' extra is parsed as JSON into an AccountEntity
 * through SerializationService, which is looked up again on every call. If no such service exists,
 * accountInfo is left untouched and only an error is logged.
 */
package com.bytedance.ad.business.main

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.db.entity.AccountEntity

class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not a MainActivity, null included.
        val substitute = target as MainActivity
        substitute.jumpToPage = substitute.intent.getIntExtra("jumpToPage", substitute.jumpToPage)
        substitute.switchTenant = substitute.intent.getBooleanExtra("switch_tenant", substitute.switchTenant)
        substitute.refreshUser = substitute.intent.getBooleanExtra("refresh_user", substitute.refreshUser)
        if (null != serializationService) {
            substitute.accountInfo = serializationService!!.parseObject(substitute.intent.getStringExtra("account_info"), object : TypeWrapper<AccountEntity>() {}.getType())
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'accountInfo' in class 'MainActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
