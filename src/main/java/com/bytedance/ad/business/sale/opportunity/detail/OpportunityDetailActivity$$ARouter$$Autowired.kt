/*
 * Copies the "opportunityId" string from the target activity's intent extras into its
 * opportunityId field, and keeps the field's current value when there are no extras.
 */
package com.bytedance.ad.business.sale.opportunity.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OpportunityDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as OpportunityDetailActivity
        // When extras exist but lack the key, getString falls back to the current field value, so
        // the field stays the same.
        activity.opportunityId = if (activity.intent.extras == null) activity.opportunityId
        else activity.intent.extras!!.getString("opportunityId", activity.opportunityId)
    }
}
