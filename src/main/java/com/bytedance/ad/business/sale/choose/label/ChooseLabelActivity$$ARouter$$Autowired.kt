/*
 * Fills ChooseLabelActivity's fields from its launch Intent when ARouter injects it: labelType
 * comes from the label_type extra and labelListStr from chose_labels, and each keeps its current
 * value when the extra is missing.
 */
package com.bytedance.ad.business.sale.choose.label

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChooseLabelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as ChooseLabelActivity
        target.labelType = target.intent.getIntExtra("label_type", target.labelType)
        // When the Intent has no extras bundle at all, the lookup is skipped and the current value
        // is kept.
        target.labelListStr = if (target.intent.extras == null) target.labelListStr else target.intent.extras!!
            .getString("chose_labels", target.labelListStr)
    }
}
