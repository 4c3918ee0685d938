/*
 * Copies route extras from a GuideActivity's launching intent into its fields. The boolean
 * "need_login" is read with the field's current value as the default. If ARouter can supply a
 * SerializationService, the "account_info" string is parsed into an AccountEntity. Without that
 * service, accountInfo keeps its value and only an error goes to logError.
 */
package com.bytedance.ad.business.guide

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.db.entity.AccountEntity

class `GuideActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    // The service is looked up again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as GuideActivity
    substitute.needLogin = substitute.intent.getBooleanExtra("need_login", substitute.needLogin)
    if (null != serializationService) {
      substitute.accountInfo = serializationService!!.parseObject(substitute.intent.getStringExtra("account_info"), object : TypeWrapper<AccountEntity>() {}.type)
    } else {
      val TAG = "ARouter::"
      logError(TAG, "You want automatic inject the field 'accountInfo' in class 'GuideActivity' , then you should implement 'SerializationService' to support object auto inject!")
    }
  }

  companion object {
    // Stands in for Log.e; the message is dropped
    @JvmStatic
    fun logError(tag: String, msg: String): Int {
      return 0
    }
  }
}
