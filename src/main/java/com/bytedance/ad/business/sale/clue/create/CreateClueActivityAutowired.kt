/*
 * When ARouter injection runs, copies intent extras into CreateClueActivity's fields. "clue_id"
 * and "create_clue" fall back to each field's current value when the extra is absent. "clue_info"
 * is turned into a List<SaleModifyEntity> by the SerializationService registered with ARouter.
 * Without that service the list is left unchanged and an error is logged.
 */
package com.bytedance.ad.business.sale.clue.create

import android.util.Log

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.ad.account.entity.SaleModifyEntity
import com.bytedance.hotfix.base.ChangeQuickRedirect

class `CreateClueActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as CreateClueActivity
        // The elvis keeps the existing id when the intent carries no extras bundle at all.
        substitute.clueId = substitute.intent.extras?.getString(
            "clue_id",
            substitute.clueId
        ) ?: substitute.clueId
        substitute.createMode = substitute.intent.getBooleanExtra(
            "create_clue",
            substitute.createMode
        )
        if (null != serializationService) {
            substitute.clueInfoList = serializationService!!.parseObject<List<SaleModifyEntity>>(
                substitute.intent.getStringExtra("clue_info"),
                object : TypeWrapper<List<SaleModifyEntity>>() {}.type
            )
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'mPageConfigList' in class 'CreateClueActivity' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
